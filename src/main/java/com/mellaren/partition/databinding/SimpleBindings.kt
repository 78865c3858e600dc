/*
 * Holds three view bindings for the home screen: the screen itself, its bottom bar of buttons and
 * the SD card panel. Each looks its views up once in the constructor with requireViewById, which
 * throws if an id is absent, so a binding built on the wrong layout fails at once. Only
 * FragmentSimpleBinding inflates a layout; the other two bind to a view that already exists.
 */
package com.mellaren.partition.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.google.android.material.tabs.TabLayout
import com.mellaren.partition.R
import com.mellaren.partition.simple.SdcardView
import com.mellaren.partition.simple.SimpleView

/** The views of layout/fragment_simple.xml: the home screen of the View era. */
class FragmentSimpleBinding(val root: View) {
    val simpleView: SimpleView = ViewCompat.requireViewById(root, R.id.simple_view)
    /**
     * SimpleView and SdcardView are this app's own view classes, so the layout must declare these
     * ids with those classes or the assignment fails with a cast error.
     */
    val sdcardView: SdcardView = ViewCompat.requireViewById(root, R.id.sdcard_view)
    val simpleTabs: TabLayout = ViewCompat.requireViewById(root, R.id.simple_tabs)
    val simpleLayout: RelativeLayout = ViewCompat.requireViewById(root, R.id.simple_layout)
    val progressBar: ProgressBar = ViewCompat.requireViewById(root, R.id.progress_bar)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentSimpleBinding(inflater.inflate(R.layout.fragment_simple, parent, attach))
    }
}

/** The views of layout/bottom_holder.xml: the buttons to home, the analyzer and the widgets. */
class BottomHolderBinding(val root: View) {
    @JvmField val homeHolder: View = ViewCompat.requireViewById(root, R.id.home_holder)
    @JvmField val analyzeHolder: View = ViewCompat.requireViewById(root, R.id.analyze_holder)
    @JvmField val helpHolder: View = ViewCompat.requireViewById(root, R.id.help_holder)

    companion object {
        // requireNotNull turns a null root into an IllegalArgumentException here, before any
        // lookup.
        @JvmStatic fun bind(root: View?) = BottomHolderBinding(requireNotNull(root))
    }
}

/** The views of layout/sdcard_view.xml: the card's sizes and its two bars. */
class SdcardViewBinding(val root: View) {
    val tvDiskSize: TextView = ViewCompat.requireViewById(root, R.id.tv_disk_size)
    val rowSdFilesSize: TextView = ViewCompat.requireViewById(root, R.id.row_sd_files_size)
    val rowSdFreeSize: TextView = ViewCompat.requireViewById(root, R.id.row_sd_free_size)
    val ivCol1Files: View = ViewCompat.requireViewById(root, R.id.iv_col1_files)
    val ivCol1Free: View = ViewCompat.requireViewById(root, R.id.iv_col1_free)
    val rowSdFiles: View = ViewCompat.requireViewById(root, R.id.row_sd_files)

    companion object {
        // Wraps a view that is already inflated; nothing is inflated or attached here.
        fun bind(root: View) = SdcardViewBinding(root)
    }
}
