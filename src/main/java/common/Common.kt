package common

import android.content.Context
import com.mellaren.partition.PartitionApplication

/** Logs an event, such as ("screen", route), through the application's tracker. */
fun Context.trackEvent(category: String, action: String) =
    (applicationContext as PartitionApplication).trackEvent(false, category, action, null)
