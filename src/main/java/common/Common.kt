package common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.mellaren.partition.PartitionApplication

/** Logs an event, such as ("screen", route), through the application's tracker. */
fun Context.trackEvent(category: String, action: String) =
    (applicationContext as PartitionApplication).trackEvent(false, category, action, null)

/** True when the active network reaches the internet. */
fun Context.isDeviceOnline(): Boolean {
    val cm = getSystemService(ConnectivityManager::class.java) ?: return false
    return cm.getNetworkCapabilities(cm.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}

/** The storage roots that the file browser found last (StorageInfoLoader's fixed and removable paths). */
var internalStorage: java.nio.file.Path? = null
var externalStorage: java.nio.file.Path? = null
