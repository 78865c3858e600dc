package com.mellaren.partition

import android.app.Application
import android.os.Environment
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.robolectric.shadows.ShadowEnvironment

/**
 * Starts the app past the consent screen, as for a returning user: the answer is stored. The
 * phone has its shared storage, whose access MainActivityObserver checks on start.
 */
fun returningUser(): Boolean {
    if (runCatching { Environment.isExternalStorageManager() }.isFailure) ShadowEnvironment.addExternalDir("emulated")
    return PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext<Application>())
        .edit().putInt("key_privacy_first_time", 0).commit()
}
