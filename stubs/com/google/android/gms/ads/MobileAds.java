// Stand-in for the Google Mobile Ads SDK's MobileAds (play-services-ads does not resolve here: its
// ads-api and appset parts are not served). No ad network: initialising only reports completion.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {});
    }
}
