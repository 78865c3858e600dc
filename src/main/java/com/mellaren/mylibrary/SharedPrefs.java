package com.mellaren.mylibrary;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/** The app's settings: the default shared preferences, where the rest of the app keeps its own. */
public final class SharedPrefs {
    private SharedPrefs() {}

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
