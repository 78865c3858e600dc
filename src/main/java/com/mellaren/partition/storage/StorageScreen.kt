/*
 * Draws a storage browser in Jetpack Compose and routes every user action into the view model.
 * Open stores the host and view model in shared fields, then Render lays out optional tabs, a lazy
 * list of rows and overlays, and Effects wires up back handling, the top bar, refresh on resume,
 * dialogs and flow collectors. Taps on rows and menu items go to vmi.cursor, and the UI re-reads
 * vmi state on each recomposition. A second entry point, Screen, shows mode buttons and a separate
 * overflow menu that sends StorageContract actions or launches document pickers through launchers
 * the caller supplies. Both entry points write the shared ai and vmi fields, so one of them must
 * compose before any menu reads those fields.
 */
package com.mellaren.partition.storage

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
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
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.mellaren.partition.R
import com.mellaren.partition.activities.ActivityHost
import common.externalStorage
import common.internalStorage
import common.trackEvent
import dialogs.ConfirmDialog
import dialogs.ErrorHandler
import java.util.Locale
import ui.BackPressHandler
import ui.CheckMenuItem
import ui.CustomMenuItem
import ui.MenuIcon
import ui.TabItem
import ui.TipsDialog
import ui.appBarColor
import ui.iconDisabled
import ui.iconTint
import ui.largeFontSize
import ui.mediumFontSize
import ui.smallFontSize
import unnamed.FileUtils

/**
 * Keeps the host and view model as mutable fields that every composable below reads, instead of
 * passing them down as parameters; one instance serves both the Open and Screen entry points.
 */
class StorageScreen {

    /**
     * ai and vmi are reassigned on every composition of Open and of Screen, which must therefore
     * run before StorageMenu or any menu click reads them.
     */
    private lateinit var ai: ActivityHost
    private lateinit var vmi: StorageViewModel
    /**
     * Starts at 5.dp and is replaced by R.dimen.padding on each Open composition; rows, icons and
     * text use it for spacing, and Screen leaves it unchanged.
     */
    private var padding: Dp = 5.dp

    /**
     * The fields are set before Render and Effects run, because both read vmi and ai on their
     * first pass; padding is re-read from resources on every recomposition.
     */
    @Composable
    fun Open(ai: ActivityHost, vm: StorageViewModelBase, paddingValues: PaddingValues) {
        this.ai = ai
        vmi = vm
        padding = dimensionResource(R.dimen.padding)
        Render(paddingValues)
        Effects()
    }

    /**
     * The Box stacks three layers in order: the list column, a centered spinner while loading, and
     * the tips dialog last so it draws above everything else.
     */
    @Composable
    fun Render(paddingValues: PaddingValues) {
        Box(
            Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            Column(Modifier.fillMaxSize()) {
                // Tabs only when both storages are present
                if (internalStorage != null && externalStorage != null) {
                    // A tab index of -1 hides the tab row even when both storages exist; any other
                    // value must index one of the two tabs.
                    if (vmi.tabIndex() != -1) Tabs()
                }
                StorageList(Modifier.fillMaxSize())
            }
            // The spinner is drawn over the list rather than in place of it, so the current rows
            // stay visible while loading.
            if (vmi.isLoading()) {
                CircularProgressIndicator(
                    Modifier
                        .align(Alignment.Center)
                        .size(72.dp)
                )
            }
            ShowTips(Modifier.fillMaxWidth())
        }
    }

    /**
     * The back-press branch is chosen on each recomposition from loading state and items, so
     * whichever handler matches the current state replaces the previous one.
     */
    @Composable
    private fun Effects() {
        val ctx = LocalContext.current
        val lfo = LocalLifecycleOwner.current
        // Back press: ignored while loading, goes up a level when possible, else leaves the screen
        if (vmi.isLoading()) {
            BackPressHandler(true) {}
        } else if (vmi.items().any { it.kind == 1 }) {
            // The up row is detected by kind 1 anywhere in the list, and back then calls
            // moveTo(0), the same call RowUp makes when the up row is the first row.
            BackPressHandler(true) { vmi.cursor.moveTo(0) }
        } else {
            BackPressHandler(true) { ai.appState.navigate("simple_route") }
        }
        // Keyed on a constant, so this runs once when Effects enters composition and cleans up
        // when it leaves: it sets StorageBar as the top bar, clears the bottom bar, tracks a
        // screen event and adds a resume observer. Removing the observer in onDispose stops a
        // screen that has left composition from still refreshing the cursor.
        DisposableEffect(true) {
            ai.appState.setTopBar { StorageBar() }
            ai.appState.setBottomBar { }
            ctx.trackEvent("screen", "files_route")
            val observer = object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    // Each onResume reloads the listing, for example after a system picker
                    // activity closes and the host comes back to the foreground.
                    vmi.cursor.refresh()
                }
            }
            lfo.lifecycle.addObserver(observer)
            onDispose { lfo.lifecycle.removeObserver(observer) }
        }

        // The dialog stays up while error() is non-null; its dismiss clears the error, and its
        // other two callbacks pass a filter or a query into the cursor.
        if (vmi.error() != null) ErrorHandler(
            vmi.error(),
            { vmi.setError(null) },
            { vmi.cursor.setFilter(it) },
            { vmi.cursor.setQuery(it) }
        )

        // Shown for any nonzero count; the clear callback resets the cursor's selections and then
        // sets mode 0, and the other callback toggles every row.
        if (vmi.selectionCount() != 0)
            SelectionBar(vmi.isLoading(),
                vmi.selectionFlow(), vmi.selectionCount(),
                { vmi.cursor.resetSelections(); vmi.setMode(0) }, { vmi.cursor.toggleAll() })

        // On confirm, whatever value the dialog passes is copied through the cursor first, and
        // only then is the pending URI cleared, which closes the dialog.
        if (vmi.pendingUri() != null) ConfirmDialog(
            vmi.pendingUri(),
            { vmi.setPendingUri(null) },
            { vmi.cursor.copy(it); vmi.setPendingUri(null) })

        // The flow is read into a local so LaunchedEffect keys on the flow object: a new flow
        // instance restarts the collector, and each emitted message shows as a short toast.
        val menu = vmi.menu
        LaunchedEffect(menu) {
            menu.collect { message ->
                Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
            }
        }
        // Keyed on the events flow, so a replaced flow restarts collection; each event goes to the
        // host's helper for as long as Effects stays composed.
        LaunchedEffect(vmi.events) { vmi.events.collect { ai.context().helper.dispatch(it) } }
    }

    /**
     * tabIndex() feeds both the selection and the indicator lookup into tabPositions, which has
     * two entries, so it must be 0 or 1 here. Render skips Tabs when it is -1. Both tabs are
     * disabled while loading, so switching storage cannot start during a load.
     */
    @Composable
    private fun Tabs() {
        TabRow(
            selectedTabIndex = vmi.tabIndex(),
            backgroundColor = MaterialTheme.colors.surface,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    Modifier.tabIndicatorOffset(tabPositions[vmi.tabIndex()]),
                    4.dp,
                    MaterialTheme.colors.primary
                )
            }
        ) {
            TabItem(vmi.tabIndex() == 0, !vmi.isLoading(), R.string.internal_storage) {
                vmi.cursor.onTabSelected(0)
            }
            TabItem(vmi.tabIndex() == 1, !vmi.isLoading(), R.string.sd_card) {
                vmi.cursor.onTabSelected(1)
            }
        }
    }

    /**
     * Emits one lazy item per row by position, each a row composable chosen by kind followed by a
     * divider, then a trailing 80.dp spacer so empty space follows the last row.
     */
    @Composable
    private fun StorageList(modifier: Modifier) {
        val list = rememberLazyListState()

        // True when the first row is a storage root
        val mHasToolbar by remember {
            // derivedStateOf re-evaluates only when state read through items() changes, so the
            // flag follows the list without recomputing on every recomposition; an empty list
            // yields false.
            derivedStateOf { vmi.items().isNotEmpty() && vmi.items()[0].kind == 0 }
        }

        // Keyed on the list flow object, so whenever the view model exposes a different flow the
        // list scrolls back to the top.
        LaunchedEffect(vmi.listFlow()) { list.scrollToItem(0) }

        LazyColumn(
            modifier = modifier,
            state = list
        ) {
            // No item keys are given, so rows are identified by position; the same index i is
            // passed to rows and ends up in cursor.moveTo and toggleCheck.
            for (i in 0 until vmi.items().size) {
                item {
                    val item = vmi.items()[i]
                    when (item.kind) {
                        // Kind 0 draws RowRoot with no click handler, kind 1 RowUp, kind 2 RowDir
                        // and any other value RowFile. Root and up rows get uniform padding, while
                        // dir and file rows use IntrinsicSize.Min height so their vertical
                        // dividers can fill the row height.
                        0 -> RowRoot(item, Modifier.fillMaxWidth().padding(padding))
                        1 -> RowUp(item, i, !vmi.isLoading(), Modifier.fillMaxWidth().padding(padding))
                        // mHasToolbar becomes RowDir's isRoot, so special folder icons appear only
                        // when the list starts with a root row.
                        2 -> RowDir(
                            item, i, mHasToolbar, !vmi.isLoading(),
                            Modifier.fillMaxWidth().height(IntrinsicSize.Min)
                        )
                        else -> RowFile(
                            item, i, !vmi.isLoading(),
                            Modifier.fillMaxWidth().height(IntrinsicSize.Min)
                        )
                    }
                    Divider()
                }
            }
            item {
                Spacer(Modifier.height(80.dp))
            }
        }
    }

    /**
     * Shows two (drawable, string) tip pairs; closing the dialog calls setTips(false), and the
     * help icon in the toolbar menu sets it back to true.
     */
    @Composable
    private fun ShowTips(modifier: Modifier) {
        if (vmi.tipsVisible()) {
            TipsDialog(
                modifier, true,
                listOf(
                    Pair(R.drawable.ic_tip_tap, R.string.tip_tap),
                    Pair(R.drawable.ic_tip_check, R.string.tip_check)
                )
            ) { vmi.setTips(false) }
        }
    }

    /**
     * The arrow calls the host's back dispatcher instead of navigating directly, so it takes the
     * same path as a system back press; the actions slot hosts the RowScope StorageMenu.
     */
    @Composable
    private fun StorageBar() {
        TopAppBar(
            title = { Text(stringResource(R.string.app_name)) },
            navigationIcon = {
                IconButton(onClick = { ai.context().onBackPressedDispatcher.onBackPressed() }) {
                    Icon(Icons.Filled.ArrowBack, null)
                }
            },
            actions = { StorageMenu() },
            backgroundColor = MaterialTheme.colors.appBarColor
        )
    }

    /**
     * A tap passes this row's own list index to moveTo and is disabled while loading; the path is
     * cut to one line with an ellipsis.
     */
    @Composable
    private fun RowUp(item: StorageItem, index: Int, enabled: Boolean, modifier: Modifier) {
        Row(
            modifier.clickable(enabled = enabled) { vmi.cursor.moveTo(index) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                Text(
                    stringResource(R.string.up),
                    color = MaterialTheme.colors.primary,
                    fontSize = largeFontSize,
                    fontStyle = FontStyle.Italic,
                    fontWeight = FontWeight.Light
                )
                Spacer(Modifier.size(2.dp))
                Text(
                    item.path(),
                    fontSize = smallFontSize,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(Modifier.size(2.dp))
            }
            Icon(
                painterResource(R.drawable.ic_up),
                null,
                tint = MaterialTheme.colors.iconTint
            )
        }
    }

    /**
     * A header row that cannot be tapped, showing the root label and the item's one-line path,
     * with its icon drawn in the disabled tint.
     */
    @Composable
    private fun RowRoot(item: StorageItem, modifier: Modifier) {
        Row(modifier, verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(
                    stringResource(R.string.storage_root),
                    color = MaterialTheme.colors.primary,
                    fontSize = largeFontSize,
                    fontStyle = FontStyle.Italic,
                    fontWeight = FontWeight.Light
                )
                Spacer(Modifier.size(2.dp))
                Text(
                    item.path(),
                    fontSize = smallFontSize,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(Modifier.size(2.dp))
            }
            Icon(
                painterResource(R.drawable.ic_storage),
                null,
                tint = MaterialTheme.colors.iconDisabled
            )
        }
    }

    /**
     * Classifies the file by extension, picks an icon, builds a three-character permission string,
     * then lays out an icon column, a details column with an optional thumbnail, and a check
     * toggle, separated by full-height dividers.
     */
    @Composable
    private fun RowFile(item: StorageItem, clickIndex: Int, enabled: Boolean, modifier: Modifier) {
        // Keyed on the name and lowercased with Locale.US; with no dot the empty default is
        // returned, so "Photo.JPG" gives "jpg" and "README" gives "".
        val fileExt = remember(item.name()) {
            item.name().lowercase(Locale.US).substringAfterLast('.', "")
        }
        // 0 image, 1 video, 2 audio, 3 document, 5 other
        val fileType = remember(fileExt) {
            // Types are tested in order 0 to 3, so an extension listed under several types takes
            // the first match; no branch yields 4.
            when {
                fileExt in FileUtils.getExtensionsForType(0) -> 0
                fileExt in FileUtils.getExtensionsForType(1) -> 1
                fileExt in FileUtils.getExtensionsForType(2) -> 2
                fileExt in FileUtils.getExtensionsForType(3) -> 3
                else -> 5
            }
        }
        // Uses the same ordered tests as fileType. Documents get the icon
        // FileUtils.getIconForExtension returns for the exact extension, and the other types get a
        // fixed drawable.
        val icon = remember(fileExt) {
            when {
                fileExt in FileUtils.getExtensionsForType(0) -> R.drawable.ic_image
                fileExt in FileUtils.getExtensionsForType(1) -> R.drawable.ic_video
                fileExt in FileUtils.getExtensionsForType(2) -> R.drawable.ic_audio
                fileExt in FileUtils.getExtensionsForType(3) -> FileUtils.getIconForExtension(fileExt)
                else -> R.drawable.ic_file
            }
        }
        // Each flag becomes its letter or a dash, so a readable and writable but not executable
        // item shows "rw-".
        val perms = (if (item.readable()) "r" else "-") +
                (if (item.writable()) "w" else "-") +
                (if (item.executable()) "x" else "-")
        // A tap on the whole row calls moveTo with this index; the check icon below has its own
        // clickable, which toggles the check instead.
        Row(modifier.clickable(enabled = enabled) { vmi.cursor.moveTo(clickIndex) }) {
            Column(
                Modifier
                    .wrapContentWidth()
                    .padding(bottom = padding)
            ) {
                Image(
                    painterResource(icon),
                    null,
                    Modifier
                        .size(dimensionResource(R.dimen.icon_size))
                        .padding(padding)
                )
                Text(
                    perms,
                    Modifier.width(dimensionResource(R.dimen.icon_size)),
                    fontSize = smallFontSize,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
            Divider(
                Modifier
                    .width(1.dp)
                    .fillMaxHeight()
            )
            Column(
                Modifier
                    .weight(1f)
                    .padding(bottom = padding)
            ) {
                // Only image and video types get a Coil thumbnail loaded from item.uri(), 300.dp
                // square when isLarge() is true and 150.dp otherwise, with crossfade off.
                if (fileType == 0 || fileType == 1) {
                    AsyncImage(
                        ImageRequest.Builder(LocalContext.current)
                            .data(item.uri())
                            .crossfade(false)
                            .build(),
                        null,
                        Modifier
                            .size((if (vmi.isLarge()) 300 else 150).dp)
                            .padding(start = padding, top = padding)
                    )
                }
                Text(item.name(), Modifier.padding(padding), fontSize = mediumFontSize)
                Text(
                    FileUtils.formatSize(item.size()),
                    Modifier.padding(start = padding),
                    fontSize = mediumFontSize,
                    fontWeight = FontWeight.Light,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Divider(
                Modifier
                    .width(1.dp)
                    .fillMaxHeight()
            )
            // The tint follows enabled, so while loading the toggle looks inactive and both its
            // clickable and the row's clickable ignore taps.
            Icon(
                painterResource(if (item.checked()) R.drawable.ic_checked else R.drawable.ic_unchecked),
                null,
                Modifier
                    .size(dimensionResource(R.dimen.icon_size))
                    .clickable(enabled = enabled) { vmi.cursor.toggleCheck(clickIndex) }
                    .padding(padding),
                tint = if (enabled) MaterialTheme.colors.iconTint else MaterialTheme.colors.iconDisabled
            )
        }
    }

    /**
     * Uses the same three-part layout as RowFile, but with a folder icon, no thumbnail, and the
     * size line shown only when it is known.
     */
    @Composable
    private fun RowDir(
        item: StorageItem,
        clickIndex: Int,
        isRoot: Boolean,
        enabled: Boolean,
        modifier: Modifier
    ) {
        // Well-known folders get their own icon at a storage root
        val icon = remember(isRoot, item.name()) {
            // isRoot is checked first, so outside a root every folder gets the plain icon; names
            // are compared exactly, so "music" does not match Environment.DIRECTORY_MUSIC
            // ("Music").
            if (!isRoot) R.drawable.ic_folder
            else if (item.name() == "Android") R.drawable.ic_folder_android
            else if (item.name() == Environment.DIRECTORY_MUSIC) R.drawable.ic_folder_music
            else if (item.name() == Environment.DIRECTORY_DCIM) R.drawable.ic_folder_dcim
            else if (item.name() == Environment.DIRECTORY_PICTURES) R.drawable.ic_folder_pictures
            else if (item.name() == Environment.DIRECTORY_MOVIES) R.drawable.ic_folder_movies
            else if (item.name() == Environment.DIRECTORY_DOWNLOADS) R.drawable.ic_folder_download
            else if (item.name() == Environment.DIRECTORY_DOCUMENTS) R.drawable.ic_folder_documents
            else if (item.name() == Environment.DIRECTORY_ALARMS) R.drawable.ic_folder_alarms
            else if (item.name() == Environment.DIRECTORY_NOTIFICATIONS) R.drawable.ic_folder_notifications
            else if (item.name() == Environment.DIRECTORY_PODCASTS) R.drawable.ic_folder_podcasts
            else if (item.name() == Environment.DIRECTORY_RINGTONES) R.drawable.ic_folder_ringtones
            else R.drawable.ic_folder
        }
        val readable = (item.readable())
        val writable = item.writable()
        val executable = item.executable()
        val perms = (if (readable) "r" else "-") +
                (if (writable) "w" else "-") +
                (if (executable) "x" else "-")
        Row(modifier.clickable(enabled = enabled) { vmi.cursor.moveTo(clickIndex) }) {
            Column(
                Modifier
                    .wrapContentWidth()
                    .padding(bottom = padding)
            ) {
                Image(
                    painterResource(icon),
                    null,
                    Modifier
                        .size(dimensionResource(R.dimen.icon_size))
                        .padding(padding)
                )
                Text(
                    perms,
                    Modifier.width(dimensionResource(R.dimen.icon_size)),
                    fontSize = smallFontSize,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
            Divider(
                Modifier
                    .width(1.dp)
                    .fillMaxHeight()
            )
            Column(
                Modifier
                    .weight(1f)
                    .padding(bottom = padding)
            ) {
                Text(item.name(), Modifier.padding(padding), fontSize = mediumFontSize)
                // Size is -1 when unknown
                if (item.size() != -1L) {
                    Text(
                        FileUtils.formatSize(item.size()),
                        Modifier.padding(start = padding),
                        fontSize = mediumFontSize,
                        fontWeight = FontWeight.Light,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            Divider(
                Modifier
                    .width(1.dp)
                    .fillMaxHeight()
            )
            Icon(
                painterResource(if (item.checked()) R.drawable.ic_checked else R.drawable.ic_unchecked),
                null,
                Modifier
                    .size(dimensionResource(R.dimen.icon_size))
                    .clickable(enabled = enabled) { vmi.cursor.toggleCheck(clickIndex) }
                    .padding(padding),
                tint = if (enabled) MaterialTheme.colors.iconTint else MaterialTheme.colors.iconDisabled
            )
        }
    }

    /**
     * Toolbar actions for Open's top bar: three result launchers, zoom, tips and sort icons, and
     * an overflow whose "more" entry expands picker items inline. Every launcher forwards the
     * returned URI to the cursor only when the result is RESULT_OK and carries data, so a
     * cancelled pick does nothing.
     */
    @Composable
    private fun RowScope.StorageMenu() {
        val ctx = LocalContext.current
        val folderPick =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                it.data?.data?.let { data ->
                    if (it.resultCode == Activity.RESULT_OK) vmi.cursor.onFolderPicked(data)
                }
            }
        val filePick =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                it.data?.data?.let { data ->
                    if (it.resultCode == Activity.RESULT_OK) vmi.cursor.onFilePicked(data)
                }
            }
        val docPick =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Before accepting a document, the code queries the provider and reads the first
                // row: the flags column must contain value 4 and the display name must be
                // non-null, otherwise a toast shows instead of onDocPicked. If the resolver or the
                // query returns null, the use block is skipped, okToContinue stays true and
                // onDocPicked runs.
                it.data?.data?.let { data ->
                    if (it.resultCode == Activity.RESULT_OK) {
                        var error: String? = null
                        var okToContinue = true
                        ai.context().contentResolver?.query(
                            data,
                            null,
                            null,
                            null,
                            null,
                            null
                        )?.use { cursor ->
                            try {
                                // An empty cursor counts as a failure. getColumnIndexOrThrow
                                // throws IllegalArgumentException when a column is missing, and
                                // the catches below handle it.
                                if (cursor.moveToFirst()) {
                                    // The picked document must report flag 4 in its "flags" column
                                    if (cursor.getInt(cursor.getColumnIndexOrThrow("flags")) and 4 != 4) {
                                        error = ctx.getString(R.string.not_supported)
                                        okToContinue = false
                                    } else cursor.getString(
                                        cursor.getColumnIndexOrThrow("_display_name")
                                    )?.let { name ->
                                        error = ctx.getString(R.string.picked) + " " + name
                                    } ?: run {
                                        error = ctx.getString(R.string.unknown_error)
                                        okToContinue = false
                                    }
                                } else {
                                    error = ctx.getString(R.string.unknown_error)
                                    okToContinue = false
                                }
                            } catch (e: IllegalStateException) {
                                // Both catch branches map to the generic unknown-error text and
                                // block onDocPicked.
                                error = ctx.getString(R.string.unknown_error)
                                okToContinue = false
                            } catch (e: IllegalArgumentException) {
                                error = ctx.getString(R.string.unknown_error)
                                okToContinue = false
                            }
                        }
                        if (okToContinue) vmi.cursor.onDocPicked(data) else Toast.makeText(
                            ctx,
                            error,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        // dismissMenu resets both flags together, so reopening the overflow always starts with the
        // inline picker section collapsed.
        var menuExpanded by remember { mutableStateOf(false) }
        var subMenuExpanded by remember { mutableStateOf(false) }
        val dismissMenu = {
            menuExpanded = false
            subMenuExpanded = false
        }
        // canSelectAll() is read on every recomposition and gates the help, sort and more icons
        // plus every picker entry.
        val mEditIconEnabled = vmi.cursor.canSelectAll()
        // Counts checked rows whose kind is neither 0 nor 1, meaning checked dir and file rows;
        // sort and document pick need at least one.
        val examinableItems by remember {
            derivedStateOf {
                vmi.items().count { it.kind != 1 && it.kind != 0 && it.checked() }
            }
        }

        // The zoom toggle depends only on loading, not on canSelectAll; it shows the zoom-out
        // drawable while the large view is active.
        MenuIcon(
            !vmi.isLoading(),
            if (vmi.isLarge()) R.drawable.ic_zoom_out else R.drawable.ic_zoom_in,
            R.string.view_size
        ) { vmi.cursor.toggleViewSize() }
        MenuIcon(mEditIconEnabled, R.drawable.ic_help, R.string.tips) { vmi.setTips(true) }
        MenuIcon(
            mEditIconEnabled && examinableItems > 0,
            R.drawable.ic_sort,
            R.string.sort
        ) { vmi.cursor.sortAll() }
        MenuIcon(mEditIconEnabled, R.drawable.ic_more, R.string.more) { menuExpanded = true }
        DropdownMenu(menuExpanded, dismissMenu) {
            // This entry toggles the inline section within the same dropdown instead of opening a
            // second menu, and it does not close the dropdown.
            DropdownMenuItem(onClick = { subMenuExpanded = !subMenuExpanded }) {
                Text(stringResource(R.string.more))
            }
            if (subMenuExpanded) {
                // Each picker entry first closes the menu and then launches the system picker; the
                // result arrives in the matching launcher defined above.
                DropdownMenuItem(enabled = mEditIconEnabled, onClick = {
                    dismissMenu()
                    folderPick.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE))
                }) {
                    Text(stringResource(R.string.pick_folder))
                }
                DropdownMenuItem(enabled = mEditIconEnabled, onClick = {
                    dismissMenu()
                    filePick.launch(Intent(Intent.ACTION_OPEN_DOCUMENT).setType("*/*"))
                }) {
                    Text(stringResource(R.string.pick_file))
                }
                DropdownMenuItem(enabled = mEditIconEnabled && examinableItems > 0, onClick = {
                    dismissMenu()
                    docPick.launch(Intent(Intent.ACTION_OPEN_DOCUMENT).setType("*/*"))
                }) {
                    Text(stringResource(R.string.pick_document))
                }
            }
        }
    }



    /**
     * A second entry point that stores the host and view model, then shows simple/advanced mode
     * buttons, a back button and an overflow menu anchored at the bottom end. The menu is enabled
     * only when fileName is not blank, and the three launchers belong to the caller, which handles
     * their results. padding is not updated here.
     */
    @Composable
    fun Screen(
        modifier: Modifier,
        activity: ActivityHost,
        viewModel: StorageViewModel,
        createLauncher: ActivityResultLauncher<Intent>,
        openLauncher: ActivityResultLauncher<Intent>,
        documentLauncher: ActivityResultLauncher<Intent>
    ) {
        ai = activity
        vmi = viewModel
        Surface(modifier = modifier.fillMaxSize()) {
            Box(contentAlignment = Alignment.BottomEnd) {
                Column {
                    Row {
                        // Mode changes here go to the storage repository, not to the view model's
                        // own setMode that the selection bar uses.
                        TextButton(onClick = { vmi.storageRepo.setMode(0) }) {
                            Text(stringResource(R.string.simple))
                        }
                        TextButton(onClick = { vmi.storageRepo.setMode(1) }) {
                            Text(stringResource(R.string.advanced))
                        }
                    }
                    // inclusive is true, so simple_route itself is popped along with everything
                    // above it.
                    TextButton(onClick = { ai.navController.popBackStack("simple_route", true) }) {
                        Text(stringResource(R.string.back))
                    }
                }
                // openLauncher is passed under the name imageLauncher and serves the open-file
                // entry.
                StorageMenu(
                    enabled = viewModel.fileName.isNotBlank(),
                    imageLauncher = openLauncher,
                    createLauncher = createLauncher,
                    documentLauncher = documentLauncher
                )
            }
        }
    }

    /**
     * Overflow menu for Screen: each entry closes the menu, then sends a StorageContract action or
     * launches a picker. An entry's enabled state combines the caller's flag, the repository's
     * readiness and support flags, and the collected partition selection count.
     */
    @Composable
    private fun StorageMenu(
        enabled: Boolean,
        imageLauncher: ActivityResultLauncher<Intent>,
        createLauncher: ActivityResultLauncher<Intent>,
        documentLauncher: ActivityResultLauncher<Intent>,
    ) {
        val context = LocalContext.current
        var menuOpen by remember { mutableStateOf(false) }
        var filesOpen by remember { mutableStateOf(false) }
        // Collected with lifecycle awareness, so the count stops updating while the host is below
        // the STARTED state.
        val selectionCount by vmi.partitionSelectCount.collectAsStateWithLifecycle()
        val dismiss = {
            menuOpen = false
            filesOpen = false
        }
        Box {
            IconButton(onClick = { menuOpen = !menuOpen }) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_more),
                    contentDescription = stringResource(R.string.menu)
                )
            }
            DropdownMenu(
                expanded = menuOpen,
                onDismissRequest = dismiss
            ) {
                // True when at least one selectable partition exists and all of them are checked
                val allSelected by remember {
                    // Partitions of type 0 or 1 are excluded; three selectable partitions with two
                    // checked give false, and a list with no selectable partitions also gives
                    // false.
                    derivedStateOf {
                        vmi.partitionList.count { it.type != 1 && it.type != 0 && it.checked } > 0 &&
                                vmi.partitionList.count { it.type != 1 && it.type != 0 && !it.checked } == 0
                    }
                }
                CheckMenuItem(enabled, allSelected, R.string.select_all) {
                    dismiss()
                    // Sends the inverse of the current state, so one item switches between
                    // selecting all and clearing all.
                    vmi.onAction(StorageContract.Action.SelectAll(!allSelected))
                }
                // Copy info and stop need exactly one selected partition, while refresh and reload
                // accept any positive count; stop ignores the caller's enabled flag.
                CustomMenuItem(enabled && selectionCount == 1, R.string.copy_info) {
                    dismiss()
                    vmi.onAction(StorageContract.Action.CopyPartitionList)
                }
                CustomMenuItem(vmi.storageRepo.isReady && selectionCount == 1, R.string.stop) {
                    dismiss()
                    vmi.onAction(StorageContract.Action.StopOperation)
                }
                CustomMenuItem(enabled && selectionCount > 0, R.string.refresh) {
                    dismiss()
                    vmi.onAction(StorageContract.Action.ResetSelections)
                }
                CustomMenuItem(enabled && vmi.storageRepo.isReady && selectionCount > 0, R.string.reload) {
                    dismiss()
                    vmi.onAction(StorageContract.Action.ReloadPartitionsState)
                }
                CustomMenuItem(
                    enabled && vmi.storageRepo.isReady && vmi.storageRepo.itemCount > 0,
                    R.string.message
                ) {
                    dismiss()
                    vmi.onAction(StorageContract.Action.ShowMessage(""))
                }
                CustomMenuItem(enabled && vmi.storageRepo.isSupported, R.string.simple_mode) {
                    dismiss()
                    vmi.onAction(StorageContract.Action.EnableSimpleRoute)
                }
                // Files opens a nested dropdown without dismissing; it shows only while both flags
                // are true, so closing the outer menu hides it too.
                CustomMenuItem(enabled, R.string.files) { filesOpen = true }
                DropdownMenu(
                    expanded = filesOpen && menuOpen,
                    onDismissRequest = dismiss
                ) {
                    CustomMenuItem(enabled && vmi.storageRepo.isReady, R.string.file) {
                        dismiss()
                        // The tree pick asks for write and persistable grants. A launch failure,
                        // such as no activity handling the intent, is caught and shown as a
                        // resource-not-found toast.
                        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
                            addFlags(
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                        or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            )
                        }
                        try {
                            documentLauncher.launch(intent)
                        } catch (e: Exception) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.resource_not_found),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    CustomMenuItem(enabled, R.string.create_file) {
                        dismiss()
                        // Nothing is launched when lastFile() returns null; otherwise that value
                        // becomes the suggested title of the created document.
                        vmi.storageRepo.lastFile()?.let { f ->
                            Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                                putExtra("android.provider.extra.PROMPT", context.getString(R.string.save_file))
                                addCategory(Intent.CATEGORY_OPENABLE)
                                type = "*/*"
                                putExtra(Intent.EXTRA_TITLE, f)
                            }.let {
                                try {
                                    createLauncher.launch(it)
                                } catch (e: Exception) {
                                    Toast.makeText(
                                        context,
                                        context.getString(R.string.resource_not_found),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                    CustomMenuItem(enabled, R.string.open_file) {
                        dismiss()
                        // Opens any MIME type in the openable category through the caller's
                        // openLauncher, with the same toast if the launch fails.
                        Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                            putExtra("android.provider.extra.PROMPT", context.getString(R.string.dump_file))
                            addCategory(Intent.CATEGORY_OPENABLE)
                            type = "*/*"
                        }.let {
                            try {
                                imageLauncher.launch(it)
                            } catch (e: Exception) {
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.resource_not_found),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            }
        }
    }
}
