// Stand-in for Google Analytics v4's Tracker: no server, each hit is written to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Hits only go to the log under tag GAv4, and advertising ID collection is stored but never added
 * to a hit.
 */
public class Tracker {
    private final String trackingId;
    private String screenName;
    private boolean advertisingIdCollection;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void setScreenName(String name) {
        screenName = name;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(hit);
        all.put("tid", trackingId);
        if (screenName != null) all.put("cd", screenName);
        Log.i("GAv4", all.toString());
    }
}
