// Stand-in for the Google Mobile Ads SDK's init status (see MobileAds): no adapters to report.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
