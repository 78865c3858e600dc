package com.mellaren.partition.simple

import android.view.View
import com.mellaren.partition.R
import com.mellaren.partition.activities.MainActivity

/** A disk that ContainerView shows: its icon, title, total size and one entry per partition kind. */
class PartitionInfo(@JvmField val iconRes: Int, @JvmField val title: String, @JvmField val totalSize: Long,
                    @JvmField val entries: List<PartitionEntry>)

/** One row of ContainerView: "System", "Apps", "Apps + Storage", "Storage" or an external volume at path. */
class PartitionEntry(@JvmField val label: String, @JvmField val freeText: String, @JvmField val path: String,
                     @JvmField val size: Long, @JvmField val progress: Int, @JvmField val partitionCount: Int)

/** The rows of ContainerView open the screen of their kind: apps, or the files of a storage. */
class AppsClickListener(private val view: ContainerView, private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.navigate(R.id.apps_clean, -1)
}

class AppsStorageClickListener(private val view: ContainerView, private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.navigate(R.id.user_storage, 0)
}

class StorageClickListener(private val view: ContainerView, private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.navigate(R.id.user_storage, 0)
}

class ExternalClickListener(private val view: ContainerView, private val activity: MainActivity, private val path: String) : View.OnClickListener {
    override fun onClick(v: View?) = activity.navigate(R.id.user_storage, 1)
}
