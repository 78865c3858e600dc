package com.mellaren.partition

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.google.android.material.tabs.TabLayout
import databinding.TipHolderBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import unnamed.StorageInfoLoader
import unnamed.StorageLocations
import unnamed.StorageUsage
import java.nio.file.Path

/** A screen of MainActivity that may keep the back press: canGoBack false keeps it on the screen. */
interface AnalyzerHost {
    fun canGoBack(): Boolean
}

/** The storage roots for the View-era screens, kept where the file browser keeps the ones it finds. */
object AppState {
    fun primaryVolume(): Path? = common.internalStorage
    fun secondaryVolume(): Path? = common.externalStorage

    /** Finds the fixed and the removable storage root now (StorageInfoLoader). */
    fun loadVolumes(context: Context) {
        val locations = StorageLocations(context.applicationContext)
        runBlocking { flow<StorageUsage> { with(StorageInfoLoader(locations)) { this@flow() } }.collect() }
        common.internalStorage = locations.fixedPath
        common.externalStorage = locations.removablePath
    }
}

/** The View-era screens' other name for ActivityHelper.getMainActivity. */
fun getMainActivity(fragment: Fragment) = ActivityHelper.getMainActivity(fragment)

/** Enables or disables every tab of the row. */
fun setTabsEnabled(tabs: TabLayout, enabled: Boolean) {
    val strip = tabs.getChildAt(0) as LinearLayout
    for (i in 0 until strip.childCount) strip.getChildAt(i).isEnabled = enabled
}

/** Shows the tip until it is tapped once; the preference named by key remembers that. */
fun setupTip(binding: TipHolderBinding, key: Int) {
    val prefs = PreferenceManager.getDefaultSharedPreferences(binding.root.context)
    val name = binding.root.context.getString(key)
    binding.tip.visibility = if (prefs.getBoolean(name, true)) View.VISIBLE else View.GONE
    binding.tip.setOnClickListener {
        it.visibility = View.GONE
        prefs.edit().putBoolean(name, false).apply()
    }
}
