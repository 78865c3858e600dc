/*
 * Looks up the views of the apps layout once, when the binding is built, and keeps them as typed
 * fields. requireViewById throws if an id is missing, so a layout change fails when the binding is
 * built rather than on first use.
 */
package com.mellaren.partition.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.mellaren.partition.R

/** The views of layout/apps.xml: the apps list of the View era. */
class AppsBinding(val root: View) {
    val labelApps: TextView = ViewCompat.requireViewById(root, R.id.label_apps)
    val fabRefresh: FloatingActionButton = ViewCompat.requireViewById(root, R.id.fab_refresh)
    val rvList: RecyclerView = ViewCompat.requireViewById(root, R.id.rv_list)
    val appTabs: TabLayout = ViewCompat.requireViewById(root, R.id.app_tabs)
    val frameLayout: RelativeLayout = ViewCompat.requireViewById(root, R.id.frame_layout)
    val appProgressBar: ProgressBar = ViewCompat.requireViewById(root, R.id.app_progress_bar)

    companion object {
        // attach is passed on to inflate, so with true the returned view is the parent rather than
        // the inflated layout, and the ids are searched under the parent.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            AppsBinding(inflater.inflate(R.layout.apps, parent, attach))
    }
}
