/*
 * Shows an app list in a RecyclerView and sends user actions to AppsVM, which sends AppsState
 * events back through the observer. Those events add, remove or update adapter rows, toggle the
 * progress bar and controls, or show snackbars. The ViewModel is observed with the fragment as
 * owner, so events arrive only once it is started, after onActivityCreated has built the adapter.
 * While loading is true, menu actions and item clicks are ignored. Uninstall marks the package in
 * the ViewModel, launches the system uninstaller, and removes that app from the list when the
 * result is RESULT_OK.
 */
package com.mellaren.partition.apps

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mellaren.mylibrary.SharedPrefs
import com.mellaren.partition.ActivityHelper
import com.mellaren.partition.BackHandler
import com.mellaren.partition.AppBarOffsetListener
import com.mellaren.partition.CommonUtils
import com.mellaren.partition.R
import com.mellaren.partition.RelativeLayoutBehaviour
import com.mellaren.partition.activities.MainActivity
import com.mellaren.partition.databinding.AppsBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout

class AppsFragment : Fragment(), BackHandler, AppsAdapter.AdapterListener, AppBarOffsetListener,
							  View.OnClickListener, TabLayout.OnTabSelectedListener {
	
	/**
	 * Non-null only between onCreateView and onDestroyView; it is cleared there so the fragment
	 * does not keep the destroyed views.
	 */
	private var binding: AppsBinding? = null
	private lateinit var mAdapter: AppsAdapter
	private lateinit var appsVMI: AppsVM
	
	/**
	 * First visible row, saved under "scroll_index" so a recreated fragment can scroll back to it.
	 */
	private var scrollIndex = 0
	/**
	 * Mirrors the latest AppsState.Loading value and blocks menu actions and item clicks while
	 * true.
	 */
	private var loading = false
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setHasOptionsMenu(true)
		appsVMI = ViewModelProvider(this).get(AppsVM::class.java)
		appsVMI.state.observe(this, observer)
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = AppsBinding.inflate(inflater, container, false)
		return binding!!.root
	}
	
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// All view setup runs only when ActivityHelper returns a main activity; with no saved
		// preference the tips label defaults to visible.
		ActivityHelper.getMainActivity(this)?.let { ctx ->
			binding!!.labelApps.visibility =
					if (SharedPrefs.getPrefs(ctx).getBoolean(getString(R.string.apps_tips_key), true)) {
						View.VISIBLE
					} else {
						View.GONE
					}
			
			binding!!.labelApps.setOnClickListener(this)
			binding!!.fabRefresh.setOnClickListener(this)
			
			val manager = LinearLayoutManager(ctx).apply {
				orientation = RecyclerView.VERTICAL
			}
			binding!!.rvList.layoutManager = manager
			mAdapter = AppsAdapter(ctx, this, binding!!.rvList)
			binding!!.rvList.adapter = mAdapter
			savedInstanceState?.let { sis ->
				scrollIndex = sis.getInt("scroll_index", 0)
				val count = manager.itemCount
				// The position is restored only if it exists in the current list, so a saved 12
				// with 0 items loaded yet is skipped.
				if (scrollIndex != RecyclerView.NO_POSITION && scrollIndex < count) {
					manager.scrollToPosition(scrollIndex)
				}
			}
			
			ctx.supportActionBar?.title = getString(R.string.apps)
			
			binding!!.appTabs.addOnTabSelectedListener(this)
			
			(binding!!.frameLayout.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior =
					RelativeLayoutBehaviour(this)
		}
	}
	
	override fun onSaveInstanceState(outState: Bundle) {
		// With no view, binding may already be null, so the scroll position is only read while a
		// view exists.
		if (view != null) {
			scrollIndex = (binding!!.rvList.layoutManager as LinearLayoutManager)
					.findFirstVisibleItemPosition()
			outState.putInt("scroll_index", scrollIndex)
		}
		super.onSaveInstanceState(outState)
	}
	
	override fun onResume() {
		super.onResume()
		// This is cleared again in onPause, so the activity only holds the fragment while it is
		// resumed.
		ActivityHelper.getMainActivity(this)?.setActiveFragment(this)
		appsVMI.onResume()
	}
	
	override fun onPause() {
		super.onPause()
		ActivityHelper.getMainActivity(this)?.setActiveFragment(null)
		appsVMI.onPause()
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}
	
	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(R.menu.apps_menu, menu)
	}
	
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// While loading, every menu item falls through to the default handling instead of acting.
		if (loading) {
			return super.onOptionsItemSelected(item)
		}
		
		return when (item.itemId) {
			R.id.apps_sort -> {
				appsVMI.sortApps()
				true
			}
			R.id.apps_tips -> {
				context?.let { ctx ->
					SharedPrefs.getPrefs(ctx).edit().putBoolean(getString(R.string.apps_tips_key), !item.isChecked).apply()
					item.isChecked = !item.isChecked
					binding!!.labelApps.visibility = if (item.isChecked) {
						View.VISIBLE
					} else {
						View.GONE
					}
				}
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}
	
	override fun onPrepareOptionsMenu(menu: Menu) {
		val checked = context?.let { ctx ->
			SharedPrefs.getPrefs(ctx).getBoolean(getString(R.string.apps_tips_key), true)
		}
		menu.findItem(R.id.apps_tips)?.let {
			// A detached fragment has no context, so checked is null and the item is shown
			// unchecked.
			it.isChecked = checked == true
		}
	}
	
	/**
	 * Returning false leaves the back press unconsumed.
	 */
	override fun handleBackPress() = false
	
	override fun isListEmpty() = appsVMI.isEmpty()
	
	override fun onItemSettingsClick(position: Int) {
		if (loading) {
			return
		}
		
		// The position indexes appsVMI.pList() directly, so the adapter rows must be in the same
		// order as that list.
		context?.let { ctx ->
			appsVMI.pList()[position].let {
				Intent().apply {
					action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
					data = Uri.fromParts("package", it.packageName, null)
				}
			}.run {
				try {
					ctx.startActivity(this)
					// The confirmation toast appears only while tips are enabled.
					if (SharedPrefs.getPrefs(ctx).getBoolean(getString(R.string.apps_tips_key), true)) {
						activity?.let { act ->
							Toast.makeText(act, R.string.app_settings_opened, Toast.LENGTH_SHORT).show()
						}
					}
				} catch (e: ActivityNotFoundException) {
					activity?.let { act ->
						Toast.makeText(act, R.string.action_failed, Toast.LENGTH_SHORT).show()
					}
				} catch (e: SecurityException) {
					activity?.let { act ->
						Toast.makeText(act, R.string.action_failed, Toast.LENGTH_SHORT).show()
					}
				}
			}
		}
	}
	
	override fun onItemUninstallClick(position: Int) {
		if (loading) {
			return
		}
		appsVMI.pList()[position].let {
			// The package is recorded before launching, so onActivityResult can get it back
			// through getLastUninstalled.
			appsVMI.markUninstalling(it.packageName)
			Intent(Intent.ACTION_UNINSTALL_PACKAGE).apply {
				data = Uri.parse("package:${it.packageName}")
				// EXTRA_RETURN_RESULT makes the uninstaller report a result code back to
				// onActivityResult.
				putExtra(Intent.EXTRA_RETURN_RESULT, true)
				putExtra("just", "hello")
			}
		}.run {
			try {
				startActivityForResult(this, REQ)
			} catch (e: ActivityNotFoundException) {
				activity?.let { act ->
					Toast.makeText(act, R.string.action_failed, Toast.LENGTH_SHORT).show()
				}
			}
		}
	}
	
	override fun onOffsetChanged(offset: Float) {
		// Offset callbacks can arrive while the fragment is not added, so the FAB is moved only
		// when it is.
		if (isAdded) {
			binding!!.fabRefresh.translationY = offset
		}
	}
	
	override fun onActivityResult(r: Int, result: Int, data: Intent?) {
		when (r) {
			REQ -> {
				if (result == Activity.RESULT_OK) {
					// The removal is posted to the list, so it runs after the current message
					// instead of inside the result callback.
					binding!!.rvList.post {
						appsVMI.getLastUninstalled()?.let {
							appsVMI.removeApp(it)
						}
					}
				} else if (result == Activity.RESULT_FIRST_USER) {
					// the uninstaller reports a failed removal with RESULT_FIRST_USER
					binding!!.rvList.post {
						ActivityHelper.getMainActivity(this)?.let {
							Snackbar.make(it.getRootLayout(), R.string.uninstall_failed, Snackbar.LENGTH_SHORT).show()
						}
					}
				}
				return
			}
		}
	}
	
	override fun onClick(view: View?) {
		when (view?.id) {
			R.id.fab_refresh -> {
				appsVMI.refresh()
			}
			R.id.label_apps -> {
				context?.let { ctx ->
					SharedPrefs.getPrefs(ctx).edit().putBoolean(getString(R.string.apps_tips_key), false).apply()
					binding!!.labelApps.visibility = View.GONE
				}
			}
		}
	}
	
	override fun onTabSelected(tab: TabLayout.Tab?) {
		// Tab positions 0 and 1 become filter values 0 and 1; any other position is ignored.
		when (tab?.position) {
			0 -> {
				appsVMI.setFilter(0)
			}
			1 -> {
				appsVMI.setFilter(1)
			}
		}
	}
	
	override fun onTabReselected(tab: TabLayout.Tab?) {
	}
	
	override fun onTabUnselected(tab: TabLayout.Tab?) {
	}
	
	/**
	 * Each AppsState subtype maps to one UI action; a null state does nothing.
	 */
	private val observer = Observer<AppsState?> { state ->
		state?.let {
			when (it) {
				is AppsState.Loading -> setLoading(it.loading)
				is AppsState.ItemAdded -> mAdapter.addItem(it.info)
				is AppsState.ItemRemoved -> mAdapter.removeItem(it.info)
				is AppsState.ItemChanged -> mAdapter.updateItem(it.position, it.info)
				is AppsState.Controls -> setControlsEnabled(it.enabled)
				is AppsState.Message -> showSnackbar(it.message)
			}
		} ?: CommonUtils.ignore()
	}
	
	/**
	 * Hides the refresh button and disables the tabs together, so neither can start a new request
	 * while controls are off.
	 */
	private fun setControlsEnabled(e: Boolean) {
		binding!!.fabRefresh.also {
			if (e) {
				it.show()
			} else {
				it.hide()
			}
		}
		binding!!.appTabs.run {
			isEnabled = e
		}
	}
	
	private fun setLoading(isLoading: Boolean) {
		loading = isLoading
		binding!!.appProgressBar.visibility = if (isLoading) {
			View.VISIBLE
		} else {
			View.GONE
		}
	}
	
	private fun showSnackbar(msg: String) {
		ActivityHelper.getMainActivity(this)?.let {
			Snackbar.make(it.getRootLayout(), msg, Snackbar.LENGTH_SHORT).show()
		}
	}
	
	companion object {
		/**
		 * Request code for the uninstall intent, matched in onActivityResult to tell its result
		 * apart.
		 */
		private const val REQ = 105
	}
}
