/*
 * Runs the file analyzer screen: a list driven by a view model, a refresh button, and storage
 * tabs. The view model is created in onCreate and started on each resume with the storage mode
 * read from the arguments. It is stopped on pause, and it reports back through onStateChanged,
 * which toggles the loading UI or updates the adapter. While it is running, list scrolling, tab
 * switching, refresh and the file-type dialog are all blocked.
 */
package com.mellaren.partition.analyzer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.mellaren.partition.AnalyzerHost
import com.mellaren.partition.AppState
import com.mellaren.partition.R
import com.mellaren.partition.activities.MainActivity
import com.mellaren.partition.getMainActivity
import com.mellaren.partition.setTabsEnabled
import com.mellaren.partition.setupTip
import com.google.android.material.tabs.TabLayout
import databinding.AnalyzerBinding

class AnalyzerFragment : Fragment(), View.OnClickListener, AnalyzerHost, TabLayout.OnTabSelectedListener, AnalyzerListener {

    /**
     * The binding exists only between onCreateView and onDestroyView; b throws if it is read
     * outside that window.
     */
    private var _b: AnalyzerBinding? = null
    private val b get() = _b!!

    lateinit var analyzerVMI: AnalyzerVMI
    private lateinit var analyzerAdapter: AnalyzerAdapter

    /**
     * Stays -1 if onViewCreated returns early, when there is no MainActivity or no arguments.
     */
    private var storageMode = -1
    override fun canGoBack() = analyzerVMI.handleBack()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyzerVMI = ViewModelProvider(this).get(AnalyzerVM::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _b = AnalyzerBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _b = null
    }

    override fun onResume() {
        super.onResume()
        getMainActivity(this)?.setHost(this)
        // Posting defers start until the view's queue runs, after the current layout pass; this
        // fragment is passed as the listener.
        b.root.post { analyzerVMI.start(this, storageMode) }
    }

    override fun onPause() {
        super.onPause()
        analyzerVMI.stop()
        getMainActivity(this)?.setHost(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val act:MainActivity = getMainActivity(this) ?: return
        val args: Bundle = arguments ?: return
        storageMode = args.getInt("storage_mode")
        act.supportActionBar?.setTitle(R.string.file_analyzer)
        // The check runs on every scroll attempt, so the list freezes while analysis runs and
        // unfreezes without being rebuilt.
        val layoutManager = object : LinearLayoutManager(act) {
            override fun canScrollVertically() = !analyzerVMI.isRunning()
        }
        with(layoutManager) {
            orientation = LinearLayoutManager.VERTICAL
        }
        // With no item animator, the frequent updateEntry changes redraw in place without change
        // animations.
        b.rvList.itemAnimator = null
        b.rvList.layoutManager = layoutManager
        analyzerAdapter = AnalyzerAdapter(this, act, b.rvList)
        b.rvList.adapter = analyzerAdapter
        b.analyzerTabs.addOnTabSelectedListener(this)
        // The tabs only make sense when both a primary and a secondary volume exist.
        if (AppState.secondaryVolume() == null || AppState.primaryVolume() == null)
            b.analyzerTabs.visibility = View.GONE
        b.fabRefresh.setOnClickListener(this)
        setupTip(b.include, R.string.analyzer_tag_key)
        b.include.helpHolder.setOnClickListener(this)
        b.include.homeHolder.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val act:MainActivity = getMainActivity(this) ?: return
        when (v.id) {
            R.id.fab_refresh -> {
                if (analyzerVMI.isRunning()) return
                // Detaching the listener stops select() from calling switchStorage(0) when tab 1
                // was active, so only refresh() restarts the work.
                b.analyzerTabs.removeOnTabSelectedListener(this)
                b.analyzerTabs.getTabAt(0)?.select()
                b.analyzerTabs.addOnTabSelectedListener(this)
                analyzerVMI.refresh()
            }
            R.id.help_holder -> act.navigate(R.id.nav_premium, -1)
            R.id.home_holder -> act.navigate(R.id.app_home, -1)
        }
    }

    private fun setLoadingState(running: Boolean) {
        with(b.fabRefresh) {
            if (running) hide() else show()
        }
        b.loading.visibility = if (running) View.VISIBLE else View.GONE
        // Tabs are disabled during a run as well as being ignored in onTabSelected.
        setTabsEnabled(b.analyzerTabs, !running)
    }

    fun showFileTypeDialog(holderIndex: Int) {
        if (analyzerVMI.isRunning()) return
        getMainActivity(this)?.showDialog(R.id.file_type, analyzerVMI.getFileTypes(), holderIndex)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (analyzerVMI.isRunning()) return
        // Only positions 0 and 1 map to a storage; a null tab or any other position does nothing.
        when (tab?.position) {
            0 -> analyzerVMI.switchStorage(0)
            1 -> analyzerVMI.switchStorage(1)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) { }
    override fun onTabReselected(tab: TabLayout.Tab?) { }

    /**
     * Loading drives the FAB, spinner and tabs; Progress replaces one row; Done swaps in the whole
     * list.
     */
    override fun onStateChanged(state: AnalyzerState) {
        when (state) {
            is AnalyzerState.Loading -> setLoadingState(state.running)
            is AnalyzerState.Progress -> analyzerAdapter.updateEntry(state.position, state.entry)
            is AnalyzerState.Done -> analyzerAdapter.setEntries(state.entries)
        }
    }
}
