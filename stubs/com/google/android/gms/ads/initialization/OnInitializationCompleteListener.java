// Stand-in for the Google Mobile Ads SDK's init listener (see MobileAds).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
