/*
 * Draws a Compose screen that lists installed packages with their total, app, cache and data
 * sizes, and passes taps on to a view model. Open must run first on each composition: it stores
 * the host and view model in lateinit fields and reads the padding dimensions that the later
 * composables use. Render then builds the tabs, the list, a busy spinner and the tips dialog,
 * while Effects installs the top bar and back handling and runs pending actions. Taps set
 * view-model state (mode, tab, tip visibility) or call view-model methods. The view model returns
 * pending work as vmi.action, which Effects runs with an activity-result launcher, and
 * ResultHandler sends the result back to the view model or host.
 */
package com.mellaren.partition.apps

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleEventObserver
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.mellaren.partition.activities.ActivityHost
import com.mellaren.partition.activities.AppAction
import com.mellaren.partition.activities.MainActivity
import common.isDeviceOnline
import common.trackEvent
import partition.R
import ui.BackPressHandler
import ui.CheckMenuItem
import ui.MenuIcon
import ui.TabItem
import ui.TipsDialog
import ui.appBarColor
import ui.iconTint
import ui.secondaryTextColor
import ui.smallFontSize
import ui.titleFontSize
import unnamed.FileUtils.formatSize
import unnamed.PackageEntry

/**
 * Keeps no list data of its own beyond these references and paddings; every row, count and flag is
 * read from vmi during composition, so the screen recomposes as the view model's state changes.
 */
class AppScreen {
    /**
     * Both lateinit references are assigned in Open; any composable or callback that reads them
     * before Open has run throws UninitializedPropertyAccessException.
     */
    private lateinit var ai: ActivityHost
    private lateinit var vmi: AppsViewModel
    /**
     * These defaults hold only until Open reads the gap_large and gap_small resources;
     * outerPadding is the start gap of each row's text column, innerPadding the gap around the
     * icon and between the size labels.
     */
    private var outerPadding = 10.dp
    private var innerPadding = 5.dp

    /**
     * The fields are set before Render and Effects are called because both read ai and vmi at
     * once; the paddings are read again on every recomposition, so a configuration change picks up
     * new dimension values.
     */
    @Composable
    fun Open(ai: ActivityHost, vm: AppsViewModelBase, paddingValues: PaddingValues) {
        this.ai = ai
        vmi = vm
        innerPadding = dimensionResource(id = R.dimen.gap_small)
        outerPadding = dimensionResource(id = R.dimen.gap_large)
        Render(paddingValues = paddingValues)
        Effects()
    }

    /**
     * A Box stacks its children, so the 72 dp spinner and the tips dialog draw over the list
     * instead of pushing it down; the spinner shows only while vmi.isBusy.
     */
    @Composable
    fun Render(paddingValues: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues = paddingValues),
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                Tabs()
                AppList(
                    Modifier
                        .fillMaxSize()
                )
            }
            if (vmi.isBusy) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(72.dp)
                )
            }
            ShowTips(Modifier.fillMaxWidth())
        }
    }

    /**
     * Render does not place this bar; Effects hands it to the host's top-bar slot. The title adds
     * the current size of vmi.apps, so with 42 entries it reads as the apps string followed by " -
     * 42".
     */
    @Composable
    private fun AppBar() {
        TopAppBar(
            title = { Text(stringResource(id = R.string.apps) + " - " + vmi.apps.size) },
            navigationIcon = {
                IconButton(onClick = { MainActivity.navigate(ai.navController, "simple_route") }) {
                    Icon(Icons.Default.ArrowBack, null)
                }
            },
            actions = {
                AppMenu()
            },
            backgroundColor = MaterialTheme.colors.appBarColor
        )
    }

    /**
     * The sort choice is kept as the integer vmi.mode from 0 to 4 (size, app, cache, data, name,
     * by the label resources). Each item shows a check when mode matches and closes the menu after
     * setting it. The expanded flag is local remembered state, so it starts closed again if the
     * menu leaves composition.
     */
    @Composable
    private fun AppMenu() {
        val context = LocalContext.current
        var expanded by remember { mutableStateOf(false) }
        // Both icons are disabled while the view model is busy, so sorting and help cannot change
        // during a load.
        MenuIcon(!vmi.isBusy, R.drawable.ic_help, R.string.help) {
            vmi.setTipVisible(true)
        }
        MenuIcon(!vmi.isBusy, R.drawable.ic_sort, R.string.sort) {
            expanded = true
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            CheckMenuItem(true, vmi.mode == 0, R.string.sort_by_size) {
                vmi.mode = 0
                expanded = false
            }
            CheckMenuItem(true, vmi.mode == 1, R.string.sort_by_app) {
                vmi.mode = 1
                expanded = false
            }
            CheckMenuItem(true, vmi.mode == 2, R.string.sort_by_cache) {
                vmi.mode = 2
                expanded = false
            }
            CheckMenuItem(true, vmi.mode == 3, R.string.sort_by_data) {
                vmi.mode = 3
                expanded = false
            }
            CheckMenuItem(true, vmi.mode == 4, R.string.sort_by_name) {
                vmi.mode = 4
                expanded = false
            }
        }
    }

    @Composable
    private fun AppList(modifier: Modifier) {
        LazyColumn(
            modifier = modifier
        ) {
            // One lazy item per entry, read by index from vmi.apps when the item is composed. The
            // enabled flag is passed so each row's action icons ignore taps while busy.
            for (index in 0 until vmi.apps.size) {
                item {
                    AppRow(
                        !vmi.isBusy,
                        vmi.apps[index],
                        modifier = Modifier
                    )
                }
            }
            item {
                Spacer(modifier = Modifier)
            }
        }
    }

    /**
     * Shows one PackageEntry as a card: app icon, name, total size, package name cut to one
     * ellipsised line, the three component sizes, and the action icons for info, launch and, for
     * type 0 only, uninstall.
     */
    @Composable
    private fun AppRow(
        enabled: Boolean,
        info: PackageEntry,
        modifier: Modifier
    ) {
        val context = LocalContext.current
        // The icon is looked up in an effect keyed on packageName, so PackageManager is queried
        // once per package and not on every recomposition. If getApplicationIcon throws, for
        // example because the package is gone, runCatching leaves the icon null.
        var icon by remember { mutableStateOf<Drawable?>(null) }
        LaunchedEffect(key1 = info.packageName) {
            icon = runCatching { context.packageManager.getApplicationIcon(info.packageName) }.getOrNull()
        }
        Card(modifier = modifier) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                Column(modifier = Modifier.padding(innerPadding)) {
                    // Coil is given the Drawable object itself as its data. Because the request is
                    // rebuilt on recomposition, the change from null to the loaded icon starts a
                    // new request.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(icon)
                            .crossfade(false)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(id = R.dimen.icon_size)),
                        placeholder = painterResource(id = R.drawable.ic_app)
                    )
                }
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .padding(start = outerPadding, top = innerPadding, end = innerPadding, bottom = innerPadding)
                ) {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // Names of entries whose type is not 0 are drawn in orange; the same type
                        // test below decides whether the delete icon is offered.
                        Text(
                            text = info.name,
                            modifier = Modifier.weight(1f),
                            color = if (info.type == 0) MaterialTheme.colors.onSurface else Color(0xFFFF5722),
                            fontSize = titleFontSize
                        )
                        Text(
                            text = formatSize(info.totalBytes),
                            fontSize = titleFontSize,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Text(
                        text = info.packageName,
                        color = MaterialTheme.colors.secondaryTextColor,
                        fontSize = smallFontSize,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The three component sizes sit on one row separated by innerPadding spacers;
                    // the labels are literal strings, not resources.
                    Row(modifier = Modifier) {
                        Text(text = "App: ", color = MaterialTheme.colors.secondaryTextColor, fontSize = smallFontSize)
                        Text(text = formatSize(info.appBytes), color = MaterialTheme.colors.onSurface, fontSize = smallFontSize)
                        Spacer(modifier = Modifier.size(innerPadding))
                        Text(text = "Cache: ", color = MaterialTheme.colors.secondaryTextColor, fontSize = smallFontSize)
                        Text(text = formatSize(info.cacheBytes), color = MaterialTheme.colors.onSurface, fontSize = smallFontSize)
                        Spacer(modifier = Modifier.size(innerPadding))
                        Text(text = "Data: ", color = MaterialTheme.colors.secondaryTextColor, fontSize = smallFontSize)
                        Text(text = formatSize(info.dataBytes), color = MaterialTheme.colors.onSurface, fontSize = smallFontSize)
                    }
                    Row(modifier = Modifier) {
                        // Modifier order matters here: size sets the tap area to icon_size,
                        // clickable covers that whole area, and the 8 dp padding after it shrinks
                        // only the drawn glyph.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_info),
                            contentDescription = null,
                            modifier = Modifier
                                .size(dimensionResource(id = R.dimen.icon_size))
                                .clickable(enabled = enabled) { vmi.showAppInfo(info) }
                                .padding(8.dp),
                            tint = MaterialTheme.colors.iconTint
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.ic_launch),
                            contentDescription = null,
                            modifier = Modifier
                                .size(dimensionResource(id = R.dimen.icon_size))
                                .clickable(enabled = enabled) { vmi.launchApp(info) }
                                .padding(8.dp),
                            tint = MaterialTheme.colors.iconTint
                        )
                        if (info.type == 0) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_delete),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(dimensionResource(id = R.dimen.icon_size))
                                    .clickable(enabled = enabled) { vmi.uninstallApp(info) }
                                    .padding(8.dp),
                                tint = MaterialTheme.colors.iconTint
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets up the screen once per entry into composition and runs each action the view model
     * posts.
     */
    @Composable
    private fun Effects() {
        val context = LocalContext.current
        val owner = LocalLifecycleOwner.current
        // Back press always navigates to simple_route, the same target as the app-bar arrow, and
        // does not simply pop the back stack.
        BackPressHandler(true) {
            MainActivity.navigate(ai.navController, "simple_route")
        }
        // The key is a constant, so this block runs once when the screen enters composition and
        // onDispose runs when it leaves. Installing the top bar and an empty FAB here replaces
        // whatever the previous screen put in the host's shared slots.
        DisposableEffect(key1 = true) {
            ai.appState.setTopBar {
                AppBar()
            }
            ai.appState.setFab {

            }
            if (context.isDeviceOnline().not()) vmi.postAction(AppAction.PermissionRationale())
            context.trackEvent("screen", "apps_route")
            // This observer reacts to no event, but it is still added and removed as a pair so
            // that the lifecycle drops it when the effect is disposed.
            val observer = LifecycleEventObserver { _, event ->

            }
            owner.lifecycle.addObserver(observer)
            onDispose {
                owner.lifecycle.removeObserver(observer)
            }
        }
        val action = vmi.action
        // Registered on every composition so the launcher exists before any action uses it; its
        // result goes to ResultHandler with the action that launched it.
        val launcher =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultHandler(action, context))
        // The effect is keyed on the action. A new, unequal action cancels any run still in
        // progress and starts run in a fresh coroutine with the launcher. A null action does
        // nothing, and posting an action equal to the current one does not run it again.
        LaunchedEffect(key1 = action) {
            action?.run(this, ai, context, launcher)
        }
    }

    /**
     * The three tips describe the info, launch and delete icons used on each row. The dialog stays
     * up until it is dismissed, which clears the view model's tip flag; the help menu item sets
     * that flag.
     */
    @Composable
    private fun ShowTips(modifier: Modifier) {
        if (vmi.isTipVisible) {
            TipsDialog(
                modifier,
                true,
                listOf(
                    Pair(R.drawable.ic_info, R.string.tip_info),
                    Pair(R.drawable.ic_launch, R.string.tip_launch),
                    Pair(R.drawable.ic_delete, R.string.tip_delete)
                )
            ) { vmi.setTipVisible(false) }
        }
    }

    /**
     * vmi.tab indexes tabPositions, so it must stay 0 or 1, the two tabs defined here. Tabs ignore
     * taps while busy.
     */
    @Composable
    private fun Tabs() {
        TabRow(
            selectedTabIndex = vmi.tab,
            backgroundColor = MaterialTheme.colors.primary,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    Modifier.tabIndicatorOffset(tabPositions[vmi.tab]),
                    height = 4.dp,
                    color = MaterialTheme.colors.onPrimary
                )
            }
        ) {
            TabItem(vmi.tab == 0, !vmi.isBusy, R.string.tab_user) { vmi.tab = 0 }
            TabItem(vmi.tab == 1, !vmi.isBusy, R.string.tab_system) { vmi.tab = 1 }
        }
    }

    /**
     * Handles the activity result for the action that launched it. RESULT_OK removes the package
     * from the view model's list, but only when that action was an UninstallAction. A result code
     * of 1 shows a short uninstall-failed snackbar through the host. RESULT_CANCELED and any other
     * codes are ignored.
     */
    private inner class ResultHandler(private val action: AppAction?, private val context: Context) : (ActivityResult) -> Unit {
        override fun invoke(p1: ActivityResult) {
            if (p1.resultCode == android.app.Activity.RESULT_OK) {
                if (action is AppAction.UninstallAction) vmi.actions.removeApp(action.packageName)
            } else if (p1.resultCode == 1) // RESULT_FIRST_USER
            {
                ai.appState.onAction (
                    AppAction.ShowMessageAction(
                        message = context.getString(R.string.uninstall_failed),
                        duration = SnackbarDuration.Short
                    )
                )
            }
        }
    }

    /**
     * Wraps setSortOrder(1) as a no-argument callback; the class below does the same with 0.
     */
    private inner class SortDescendingAction : () -> Unit {
        override fun invoke() = vmi.actions.setSortOrder(1)
    }

    private inner class SortAscendingAction : () -> Unit {
        override fun invoke() = vmi.actions.setSortOrder(0)
    }
}
