/*
 * Shows one category of analysed files as a scrollable list of group headers and file cards, with
 * a top bar, a floating action button, back handling and a storage dialog around it. Open stores
 * the host and view model state, reads the spacing dimensions, then calls Render for the list and
 * Effects for the screen-wide behaviour. Every composable reads its state through vmi and sends
 * taps back as vmi.viewModel calls, passing each row's index into vmi.items. Actions that
 * vmi.action publishes are run once, either here or by the host's app state.
 */
package com.mellaren.partition.type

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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewModelScope
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.mellaren.partition.activities.ActivityHost
import com.mellaren.partition.activities.AppAction
import com.mellaren.partition.storage.StorageDialog
import common.R
import common.trackEvent
import common.openFile
import common.shareFile
import kotlinx.coroutines.cancelChildren
import ui.BackPressHandler
import ui.MenuIcon as MenuButton
import ui.appBarColor
import ui.iconTint
import ui.infoFontSize
import ui.titleFontSize
import unnamed.FileUtils.cachedList as imageExtensions
import unnamed.FileUtils.formatSize
import unnamed.FileUtils.getIconForExtension as extensionIcon
import unnamed.FileUtils.selectedList as videoExtensions
import java.util.Locale

class TypeScreen {

    /**
     * Both lateinit fields are assigned only in Open, on every composition; calling Render or any
     * other member before Open throws UninitializedPropertyAccessException.
     */
    private lateinit var ai: ActivityHost
    private lateinit var vmi: TypeVMI

    /**
     * These defaults apply only until Open replaces them with the spacing_small and spacing_large
     * dimension resources.
     */
    private var smallSpacing = 5.dp
    private var largeSpacing = 10.dp

    @Composable
    fun Open(
        ai: ActivityHost,
        vm: TypeVM,
        paddingValues: PaddingValues
    ) {
        // The fields are assigned before Render and Effects run, because both read them.
        this.ai = ai
        vmi = vm
        smallSpacing = dimensionResource(R.dimen.spacing_small)
        largeSpacing = dimensionResource(R.dimen.spacing_large)

        Render(paddingValues)
        Effects()
    }

    @Composable
    private fun Effects() {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current

        // Both branches register a handler, so back is always intercepted here; which action runs
        // depends on vmi.busy at the current composition.
        if (vmi.busy) {
            // Back press while busy cancels the running work
            BackPressHandler(true) {
                // Only the coroutines in the scope are cancelled; the view model can still start new ones.
                vmi.viewModel.viewModelScope.coroutineContext.cancelChildren()
            }
        } else {
            // popBackStack with inclusive true also removes the analyser_route destination, so
            // back leaves this screen and the analyser screen below it in one step.
            BackPressHandler(true) {
                ai.navController.popBackStack("analyser_route", true)
            }
        }

        // The constant key runs this block once, when Effects enters composition, and runs
        // onDispose when it leaves. The top bar, the FAB and the observer are therefore installed
        // once per visit, not on each recomposition.
        DisposableEffect(true) {
            ai.appState.setTopBar {
                TypeBar()
            }
            ai.appState.setFab {
                // The FAB is left out while busy, and its icon switches on vmi.fabActive.
                if (!vmi.busy) {
                    FloatingActionButton(
                        onClick = { vmi.viewModel.onFabClick() },
                        backgroundColor = MaterialTheme.colors.secondary
                    ) {
                        Icon(
                            painter = painterResource(if (vmi.fabActive) R.drawable.ic_fab_active else R.drawable.ic_fab_inactive),
                            contentDescription = null,
                            tint = Color.Unspecified
                        )
                    }
                }
            }
            context.trackEvent("screen", "type_route")

            // Only ON_RESUME is forwarded. When the observer is added to an owner that is already
            // resumed, the lifecycle replays the events up to its current state, so onResume also
            // fires once at registration.
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> vmi.viewModel.onResume()
                    else -> {}
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            // Removing the observer on dispose stops a screen that has gone from receiving
            // onResume calls.
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }

        // Any non-zero storageDialog shows the dialog, and the value itself is passed on as the
        // third argument. Confirm clears it to 0 here after onDialogConfirm, while dismiss only
        // calls onDialogDismiss and leaves clearing to the view model.
        if (vmi.storageDialog != 0)
            StorageDialog(
                vmi.busy,
                vmi.storageInfo,
                vmi.storageDialog,
                {
                    vmi.viewModel.onDialogConfirm(); vmi.storageDialog = 0
                },
                { vmi.viewModel.onDialogDismiss() }
            )

        val action = vmi.action
        // The effect is keyed on the action; an action already run (the screen shown again) is not run again.
        LaunchedEffect(action) {
            // once() guards against running the same action twice. OpenFile and ShareFile are
            // handled here with the local context, and every other action type is passed to the
            // host's app state.
            if (action.once()) when (action) {
                is AppAction.OpenFile -> openFile(context, action.path, action.mimeType, ai)
                is AppAction.ShareFile -> shareFile(context, action.path, action.mimeType, ai)
                else -> ai.appState.onAction(action)
            }
        }
    }

    @Composable
    private fun TypeBar() {
        // The category maps to a title: 0 to 4 select images, videos, audio, documents and
        // archives in that order, and any other value, negative ones included, falls back to
        // others.
        val typeString: String = when (vmi.category) {
            0 ->
                stringResource(R.string.images)
            1 ->
                stringResource(R.string.videos)
            2 ->
                stringResource(R.string.audio)
            3 ->
                stringResource(R.string.documents)
            4 ->
                stringResource(R.string.archives)
            else ->
                stringResource(R.string.others)
        }

        // The navigation arrow pops the same way as the back press when idle, so both exits lead
        // to the same destination.
        TopAppBar(
            title = { Text(text = typeString) },
            navigationIcon = {
                IconButton(
                    onClick = {
                        ai.navController.popBackStack("analyser_route", true)
                    }
                ) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null)
                }
            },
            actions = { TypeMenu() },
            backgroundColor = MaterialTheme.colors.appBarColor
        )
    }

    @Composable
    private fun RowHeaderType(
        type: TypeItem,
        position: Int,
        modifier: Modifier
    ) {
        // Tapping anywhere on a header row toggles the selection at its position. The row gets
        // IntrinsicSize.Max height from TypeList, which lets the divider below fill the row
        // height.
        Row(
            modifier = modifier
                .clickable {
                    vmi.viewModel.toggleSelection(position)
                }
        ) {
            Column(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_group),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
                // For a selected header, a 1dp vertical line is drawn 12dp from the left, which is
                // the middle of the 24dp group icon. File rows below it are padded 12dp so that
                // their own vertical line sits at the same x.
                if (type.selected) Divider(
                    modifier = Modifier
                        .width(1.dp)
                        .offset(x = 12.dp)
                        .fillMaxHeight()
                )
            }
            // The weighted text column takes all width left after the icon and the trailing
            // selection marker.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = smallSpacing)
            ) {
                Text(
                    text = type.title,
                    fontSize = titleFontSize
                )
                Text(
                    text = formatSize(type.size),
                    modifier = Modifier.padding(bottom = smallSpacing),
                    fontSize = infoFontSize,
                    fontWeight = FontWeight.Light,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Icon(
                painterResource(if (type.selected) R.drawable.ic_group_selected else R.drawable.ic_group_unselected),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .size(32.dp)
            )
        }
    }

    @Composable
    private fun RowFileType(
        item: TypeVMI,
        type: TypeItem,
        position: Int,
        modifier: Modifier
    ) {
        // The extension is the lowercased text after the last dot, for example "Photo.JPG" gives
        // "jpg" and "a.tar.gz" gives "gz". A name with no dot gives the empty default.
        val ext = remember(type.name) {
            type.name.lowercase(Locale.US).substringAfterLast('.', "")
        }

        // Only images and videos get a preview
        val image = remember(type.uri) {
            when {
                ext in imageExtensions -> type.uri
                ext in videoExtensions -> type.uri
                else -> null
            }
        }

        // Checks run in order: an image or video extension wins over kind, so an image extension
        // with kind 3 still gets ic_image. Only kind 3 looks up an icon per extension, and
        // everything else gets ic_file.
        val glyph = remember(ext, type.kind) {
            if (ext in imageExtensions)
                R.drawable.ic_image
            else if (ext in videoExtensions)
                R.drawable.ic_video
            else if (type.kind == 2)
                R.drawable.ic_audio
            else if (type.kind == 3)
                extensionIcon(ext)
            else
                R.drawable.ic_file
        }

        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 1dp vertical line fills the row's height and the 12dp horizontal stub joins it
            // to the card, together drawing a tree branch under the header above.
            Divider(
                modifier = Modifier
                    .width(1.dp)
                    .fillMaxHeight()
            )
            Divider(
                modifier = Modifier
                    .width(12.dp)
                    .height(1.dp)
            )
            // The card takes the remaining width, and a tap on it opens the item at this position
            // through onItemClick, separately from the checkbox.
            Card(
                modifier = Modifier
                    .weight(1f)
                    .padding(smallSpacing)
                    .clickable {
                        item.viewModel.onItemClick(position)
                    }
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(largeSpacing)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(glyph),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 10.dp)
                                .size(32.dp)
                        )
                        Text(
                            text = type.name,
                            fontSize = titleFontSize
                        )
                    } // Row
                    // The start padding of 42dp lines the size up under the name, since it equals
                    // the 32dp glyph plus its 10dp end padding.
                    Text(
                        text = formatSize(type.size),
                        modifier = Modifier.padding(start = 42.dp),
                        fontSize = infoFontSize,
                        fontWeight = FontWeight.Light,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    if (image != null) {
                        // The preview is 300dp when largePreview is set and 150dp otherwise, and
                        // togglePreviewSize in the menu switches between them. Crossfade is turned
                        // off, so the loaded image appears without a fade.
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(image)
                                .crossfade(false)
                                .build(),
                            contentDescription = null,
                            modifier = Modifier.size(if (item.largePreview) 300.dp else 150.dp)
                        )
                    }
                    Spacer(modifier = Modifier.size(smallSpacing))
                } // Column
            } // Card

            // The checkbox has its own click target and toggles selection without opening the
            // item. Clickable comes before padding, so the padded area is tappable as well.
            Icon(
                painter = painterResource(
                    if (type.selected)
                        R.drawable.ic_checked else R.drawable.ic_unchecked
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.select_icon_size))
                    .clickable {
                        item.viewModel.toggleSelection(position)
                    }
                    .padding(smallSpacing),
                tint = MaterialTheme.colors.iconTint
            )
        } // Row
    }

    @Composable
    private fun TypeList(modifier: Modifier) {
        LazyColumn(
            modifier = modifier
        ) {
            // Each index is added as its own item without a key, so item identity follows
            // position. The index i is both the read into vmi.items and the position the row sends
            // to the view model.
            for (i in 0 until vmi.items.size)
                item {
                    val type = vmi.items[i]
                    // Kind 6 rows are drawn as group headers, and all other kinds as indented file
                    // cards.
                    if (type.kind == 6) {
                        RowHeaderType(
                            type = type,
                            position = i,
                            modifier = Modifier
                                .height(IntrinsicSize.Max)
                                .fillMaxWidth()
                        )
                    } else {
                        RowFileType(
                            item = vmi,
                            type = type,
                            position = i,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 12.dp)
                                .height(IntrinsicSize.Max)
                        )
                    }
                }
            item {
                // The 80dp spacer after the last row lets the final rows scroll up clear of the
                // bottom edge.
                Spacer(modifier = Modifier.height(80.dp))
            }
        }
    }

    @Composable
    private fun RowScope.TypeMenu() {
        // menuState has three parts: first shows the action button, third shows the toggle button,
        // and second holds the toggle's current value.
        val menuState = vmi.menuState

        // Each menu button is passed !vmi.busy as its first argument. The preview icon shows zoom
        // out when previews are large and zoom in when they are small.
        MenuButton(
            !vmi.busy,
            if (vmi.largePreview) R.drawable.ic_zoom_out else R.drawable.ic_zoom_in,
            R.string.preview_size
        ) {
            vmi.viewModel.togglePreviewSize()
        }

        if (menuState.first) {
            MenuButton(
                !vmi.busy,
                R.drawable.ic_menu_action,
                R.string.menu_action
            ) {
                vmi.viewModel.onMenuAction()
            }
        }

        if (menuState.third) {
            MenuButton(
                !vmi.busy,
                if (menuState.second) R.drawable.ic_toggle_on else R.drawable.ic_toggle_off,
                R.string.menu_toggle
            ) {
                // The toggle sends the opposite of the current value, so each tap flips it.
                vmi.viewModel.setMenuToggle(!menuState.second)
            }
        }
    }

    @Composable
    fun Render(paddingValues: PaddingValues) {
        // The outer box applies the scaffold padding, and the progress indicator is overlaid on
        // the list rather than replacing it, so the rows stay composed while work runs.
        Box(
            Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(smallSpacing)
            ) {
                TypeList(Modifier.fillMaxSize())
            }
            // Progress indicator
            if (vmi.busy) {
                // The 72dp spinner is centred in the box and shows only while vmi.busy is true.
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(72.dp)
                )
            }
        }
    }

}
