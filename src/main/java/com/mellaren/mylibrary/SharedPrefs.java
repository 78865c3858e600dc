package com.mellaren.mylibrary;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/** The preferences that the library and the app share: the app's default SharedPreferences. */
public final class SharedPrefs {
    private SharedPrefs() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
