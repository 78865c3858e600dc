package com.mellaren.partition

import android.view.View
import androidx.core.app.ActivityCompat
import com.mellaren.partition.activities.MainActivity
import common.trackEvent

/** The view that a View-era screen's snackbar attaches to: the activity's content. */
val MainActivity.snackbarView: View get() = ActivityCompat.requireViewById(this, android.R.id.content)

/** A user action on a View-era screen, counted as an event. */
fun MainActivity.registerAction() = trackEvent("action", "navigate")
