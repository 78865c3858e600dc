/*
 * Hands out one Google Analytics tracker per TrackerType, creating each one lazily, and sends
 * screen views and events through the app tracker. Creating a tracker also installs an
 * ExceptionReporter as the default uncaught-exception handler and loads the opt-out and
 * crash-reporting settings. Both track methods call getTracker first so that those values are
 * loaded before they are checked.
 */
package com.mellaren.partition;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

public class PartitionApplication extends Application {
    /**
     * This is static and refreshed only when a tracker is first created. The preference defaults
     * to true, so nothing is sent until the user opts in.
     */
    public static Boolean optedOut = false;
    private boolean crashReportingEnabled;
    public enum TrackerType {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER
    }

    HashMap<TrackerType, Tracker> trackers = new HashMap<>();

    /**
     * synchronized, so two threads cannot both build a tracker for the same type.
     */
    public synchronized Tracker getTracker(TrackerType trackerId ) {
        if (!trackers.containsKey( trackerId )) {
            Tracker t;
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            t = analytics.newTracker("UA-00000000-0");
            t.enableAdvertisingIdCollection(true);
            trackers.put(trackerId, t);

            ArrayList<String> libraryPackageNames = new ArrayList<>();
            libraryPackageNames.add("com.mellaren.partition");

            // The reporter wraps the handler installed before it, so crashes still reach that
            // handler, and each new tracker type adds another wrapper.
            ExceptionReporter exceptionReporter =
                    new ExceptionReporter(t,
                            Thread.getDefaultUncaughtExceptionHandler(), this);

            StandardExceptionParser exceptionParser =
                    new StandardExceptionParser(this, libraryPackageNames);

            exceptionReporter.setExceptionParser(exceptionParser);

            Thread.setDefaultUncaughtExceptionHandler(exceptionReporter);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            optedOut = prefs.getBoolean(getString(R.string.optoutpref_key), true);

            crashReportingEnabled = Utils.isCrashReportingEnabled(this);
        }
        return trackers.get( trackerId );
    }

    public void trackScreen(String screenName) {
        Tracker t = getTracker(TrackerType.APP_TRACKER);
        if(!optedOut) {
            t.setScreenName(screenName);
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public void trackEvent(boolean isCrash, String category, String action,Long value) {
        Tracker t = getTracker(TrackerType.APP_TRACKER);
        // An event is sent when it is a crash and crash reporting is on, or when the user has
        // not opted out.
        if((isCrash && crashReportingEnabled) || !optedOut) {
            // The category is fixed to "APP": the category argument becomes the action and the
            // action argument becomes the label. The value is left out when it is null.
            if(value == null) {
                t.send(new HitBuilders.EventBuilder()
                        .setCategory("APP")
                        .setAction(category)
                        .setLabel(action)
                        .build());
            } else {
                t.send(new HitBuilders.EventBuilder()
                        .setCategory("APP")
                        .setAction(category)
                        .setLabel(action)
                        .setValue(value)
                        .build());
            }
        }
    }
}
