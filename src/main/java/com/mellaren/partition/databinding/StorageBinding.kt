/*
 * Inflates the storage layout, whose root must be a CoordinatorLayout, and exposes its views as
 * typed fields found once with findViewById. The private constructor makes inflate the only entry
 * point, and each !! makes a missing id throw while the binding is built.
 */
package com.mellaren.partition.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.mellaren.partition.R

/** The views of layout/storage.xml that StorageFragment uses (the view binding of that layout). */
class StorageBinding private constructor(val root: CoordinatorLayout) {
    val labelStorage: TextView = root.findViewById<TextView>(R.id.label_storage)!!
    val rvList: RecyclerView = root.findViewById<RecyclerView>(R.id.rv_list)!!
    val fabTree: FloatingActionButton = root.findViewById<FloatingActionButton>(R.id.fab_tree)!!
    val storageTabs: TabLayout = root.findViewById<TabLayout>(R.id.storage_tabs)!!
    val storageLayout: RelativeLayout = root.findViewById<RelativeLayout>(R.id.storage_layout)!!
    val progressBar: ProgressBar = root.findViewById<ProgressBar>(R.id.progress_bar)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StorageBinding {
            // Inflates with attachToRoot false and adds the view itself, so the returned view is
            // always the layout's own root and the cast holds, while the parent still supplies the
            // layout parameters.
            val root = inflater.inflate(R.layout.storage, parent, false) as CoordinatorLayout
            // A null parent with attachToParent true skips the add.
            if (attachToParent) parent?.addView(root)
            return StorageBinding(root)
        }
    }
}
