/*
 * Shows storage usage on two tabs, one for internal storage and one for the SD card, driven by a
 * SimpleVM whose LiveData is observed from onCreate. onResume puts the screen into a loading state
 * and starts the view model. The SimpleState values it emits then reveal the content and pass each
 * loaded StorageUsage to the view for its tab. onPause stops the view model, and taps on rows,
 * bottom holders and menu items navigate through the host activity returned by ActivityHelper. The
 * layout's vertical translation follows app bar offsets, and every view is reached through a
 * binding that is cleared in onDestroyView.
 */
package com.mellaren.partition.simple

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mellaren.partition.ActivityHelper
import com.mellaren.partition.BackHandler
import com.mellaren.partition.AppBarOffsetListener
import com.mellaren.partition.CommonUtils
import com.mellaren.partition.R
import com.mellaren.partition.RelativeLayoutBehaviour
import com.mellaren.partition.databinding.BottomHolderBinding
import com.mellaren.partition.databinding.FragmentSimpleBinding
import com.mellaren.partition.registerAction
import com.google.android.material.tabs.TabLayout
import unnamed.StorageUsage

class SimpleFragment: Fragment(), View.OnClickListener, BackHandler, AppBarOffsetListener, SimpleListener,
                      TabLayout.OnTabSelectedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; all reads go through b, which throws while
     * this is null.
     */
    private var binding: FragmentSimpleBinding? = null
    /**
     * Rebound on every onCreateView to the bottom_layout view inside the binding root, so it
     * always belongs to the current view.
     */
    private lateinit var bh: BottomHolderBinding
    private lateinit var simpleVMI: SimpleVM
    private var anchorView: View? = null
    private var optionsMenu: Menu? = null
    /**
     * Assigned in onActivityCreated as the first child of simpleTabs, and only when a main
     * activity is returned. handleLoading and handleContent toggle its children 0 and 1, so the
     * strip must hold at least two tabs.
     */
    private lateinit var tabStrip: LinearLayout

    /**
     * Idle shows the loading state, and Visibility shows the content, passing whether tabs should
     * be visible. ItemsLoaded is routed by tab index, and a null value changes nothing.
     */
    private val vmObserver = Observer<SimpleState?> {
        when (it) {
            SimpleState.Idle -> handleLoading()
            is SimpleState.Visibility -> handleContent(it.tabsVisible)
            is SimpleState.ItemsLoaded -> handleItemsLoaded(it.tab, it.item)
            null -> CommonUtils.ignore()
        }
    }

    // Only valid between onCreateView and onDestroyView
    private val b get() = binding!!

    /**
     * The first tab is selected while this fragment is detached as listener, so the selection does
     * not reach onTabSelected and start a loadInternal call. The refresh item is hidden in a
     * posted runnable; if no menu exists by then, nothing changes.
     */
    private fun handleLoading() {
        for (i in 0..1)
            tabStrip.getChildAt(i).isClickable = false
        b.sdcardView.visibility = View.GONE
        b.simpleView.visibility = View.GONE
        b.simpleTabs.removeOnTabSelectedListener(this)
        b.simpleTabs.getTabAt(0)?.select()
        b.simpleTabs.addOnTabSelectedListener(this)
        b.simpleLayout.post {optionsMenu?.findItem(R.id.simple_refresh)?.isVisible = false}
        b.progressBar.visibility = View.VISIBLE
    }

    /**
     * The SD card view stays hidden here until a tab 1 result arrives or tab 1 is selected.
     */
    private fun handleContent(it: Boolean) {
        for (i in 0..1)
            tabStrip.getChildAt(i).isClickable = true
        b.simpleTabs.visibility = if (it) View.VISIBLE else View.GONE
        b.simpleView.visibility = View.VISIBLE
        b.sdcardView.visibility = View.GONE
        b.simpleLayout.post {optionsMenu?.findItem(R.id.simple_refresh)?.isVisible = true}
        b.progressBar.visibility = View.GONE
    }

    /**
     * Index 0 fills simpleView and index 1 reveals and fills sdcardView; any other index is
     * ignored.
     */
    private fun handleItemsLoaded(tab: Int, item: StorageUsage) {
        when (tab) {
            0 -> {
                b.simpleView.setEntry(item)
            }
            1 -> {
                b.sdcardView.visibility = View.VISIBLE
                b.sdcardView.showStorage(item)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.simple_refresh -> {
                // The item stays hidden until the next Visibility state runs handleContent and
                // shows it again.
                optionsMenu?.findItem(R.id.simple_refresh)?.run {isVisible = false}
                simpleVMI.refresh()
                return true
            }
            R.id.menu_premium -> {
                ActivityHelper.getMainActivity(this)?.navigate(R.id.nav_premium, -1)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * handleLoading runs before start, so the screen is already in the loading state when the view
     * model begins emitting.
     */
    override fun onResume() {
        super.onResume()
        b.simpleTabs.addOnTabSelectedListener(this)
        ActivityHelper.getMainActivity(this)?.setActiveFragment(this)
        handleLoading()
        simpleVMI.start()
    }

    override fun onPause() {
        super.onPause()
        simpleVMI.stop()
        b.simpleTabs.removeOnTabSelectedListener(this)
        ActivityHelper.getMainActivity(this)?.setActiveFragment(null)
        // Passing false leaves the tabs hidden but clickable, with simpleView showing.
        handleContent(false)
    }

    /**
     * Each row records an action first. SD files open user_storage with argument 1, data files
     * with 0, and apps open apps_clean with -1.
     */
    override fun onRowSelected(id: Int) {
        when (id) {
            R.id.row_sd_files -> {
                ActivityHelper.getMainActivity(this)?.registerAction()
                ActivityHelper.getMainActivity(this)?.navigate(R.id.user_storage, 1)
            }
            R.id.row_data_files -> {
                ActivityHelper.getMainActivity(this)?.registerAction()
                ActivityHelper.getMainActivity(this)?.navigate(R.id.user_storage, 0)
            }
            R.id.row_data_apps -> {
                ActivityHelper.getMainActivity(this)?.registerAction()
                ActivityHelper.getMainActivity(this)?.navigate(R.id.apps_clean, -1)
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onOffsetChanged(offset: Float) {
        // The translation is applied only while the fragment is added.
        if (isAdded)
            b.simpleLayout.translationY = offset
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    /**
     * Tabs are hidden when CommonUtils.secondaryStorage() returns null. If view is null, the
     * return leaves the block before the bottom holder click listeners are set.
     */
    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        ActivityHelper.getMainActivity(this)?.run {
            anchorView = getRootLayout()
            b.simpleView.simpleListener = this@SimpleFragment
            b.sdcardView.simpleListener = this@SimpleFragment
            tabStrip = b.simpleTabs.getChildAt(0) as LinearLayout
            if (CommonUtils.secondaryStorage() == null) b.simpleTabs.visibility = View.GONE
            supportActionBar?.setTitle(R.string.home)
            val behaviour = RelativeLayoutBehaviour (this@SimpleFragment)
            val params = b.simpleLayout.layoutParams as CoordinatorLayout.LayoutParams
            params.behavior = behaviour
            CommonUtils.showMessage(view ?: return, R.string.app_home)
            bh.analyzeHolder.setOnClickListener(this@SimpleFragment)
            bh.helpHolder.setOnClickListener(this@SimpleFragment)
        }
    }

    /**
     * Back presses are never consumed here.
     */
    override fun handleBackPress() = false

    /**
     * Only the analyze holder records an action before navigating; help navigates directly.
     */
    override fun onClick(v: View) {
        val activity = ActivityHelper.getMainActivity(this) ?: return
        when (v.id) {
            R.id.analyze_holder -> {
                ActivityHelper.getMainActivity(this)?.registerAction()
                activity.navigate(R.id.analyzer, -1)
            }
            R.id.help_holder -> activity.navigate(R.id.widget_helper, -1)
        }
    }

    /**
     * Each switch swaps which storage view is visible, then asks the view model to load that tab;
     * a null tab or any other position does nothing.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        when (tab?.position) {
            0 -> {
                b.simpleView.visibility = View.VISIBLE
                b.sdcardView.visibility = View.GONE
                simpleVMI.loadInternal()
            }
            1 -> {
                b.simpleView.visibility = View.GONE
                b.sdcardView.visibility = View.VISIBLE
                simpleVMI.loadSdCard()
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setHasOptionsMenu(true)
        // The observer is bound to the fragment's own lifecycle, so it is registered once per
        // fragment and survives view recreation.
        simpleVMI = ViewModelProvider(this).get(SimpleVM::class.java)
        simpleVMI.liveData().observe(this, vmObserver)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is kept so the refresh item can be shown or hidden outside menu callbacks.
        optionsMenu = menu
        inflater.inflate(R.menu.simple_menu, menu)
        // The premium entry shows only without the full version and is left as inflated when the host
        // is not MainActivity.
        ActivityHelper.getMainActivity(this)?.run {menu.findItem(R.id.menu_premium).isVisible = appState.premState()}
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        binding = FragmentSimpleBinding.inflate(inflater, viewGroup, false)
        bh = BottomHolderBinding.bind(b.root.findViewById(R.id.bottom_layout))
        return b.root
    }
}
