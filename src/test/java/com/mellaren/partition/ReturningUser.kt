package com.mellaren.partition

import android.app.Application
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider

/** Starts the app past the consent screen, as for a returning user: the answer is stored. */
fun returningUser() = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext<Application>())
    .edit().putInt("key_privacy_first_time", 0).commit()
