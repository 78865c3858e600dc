package com.mellaren.partition

import com.mellaren.partition.activities.MainActivity
import common.trackEvent

/** A user action on a View-era screen, counted as an event. */
fun MainActivity.registerAction() = trackEvent("action", "navigate")
