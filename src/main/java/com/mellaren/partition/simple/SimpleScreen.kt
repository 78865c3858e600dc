/*
 * Builds a storage overview screen: a square pie diagram of one InfoEntry with its legend, a
 * heading, a column of expandable shortcut cards, and a top-bar menu. Open stores the host and
 * view model in lateinit fields and reads the gap dimensions. It then picks the portrait or
 * landscape layout from the host's isScreenRatioWide flag and installs the effects. Both layouts
 * read the same state: currentTab chooses diagram or partitions as the shown entry, and enabled
 * shows the spinner and disables the tabs and some menu items. Effects starts a load once on entry
 * and refreshes on every resume, and taps reach the view model or host through small callable
 * classes.
 */
package com.mellaren.partition.simple

import android.os.Build

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll

import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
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

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import androidx.compose.ui.Alignment.Companion.Center
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.launch

import com.mellaren.partition.activities.ActivityHost

import common.R
import common.trackEvent

import ui.DropdownMenu
import ui.TipsDialog
import ui.TabItem
import ui.appBarColor
import ui.bodyFontSize
import ui.labelFontSize
import ui.secondaryTextColor
import ui.valueFontSize
import unnamed.FileUtils

/**
 * Holds only the lateinit references, the gap sizes and the top-bar lambda; all content is read
 * from vmi during composition.
 */
class SimpleScreen {

	/**
	 * Both are assigned in Open; any composable or callback here that reads them earlier throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var vmi: SimpleVMI
	private lateinit var ai: ActivityHost
	/**
	 * Defaults used only until Open reads the gap_small and gap_large resources.
	 */
	private var gapSmall = 5.dp
	private var gapLarge = 10.dp

    /**
     * Created once per instance and passed to setTopBar, so the host gets the same lambda object
     * each time the effect runs.
     */
    private val effectContent: @Composable () -> Unit = { SimpleBar() }

	/**
	 * Either layout is followed by Effects, and each layout draws ShowTips itself, so the tips
	 * dialog is present in both orientations. isDark is the inverse of the theme's isLight and is
	 * passed only to DiagramStorage.
	 */
	@Composable
	fun Open(ai: ActivityHost, vm: SimpleUiState, paddingValues: PaddingValues) {
		this.ai = ai
		vmi = vm
		gapSmall = dimensionResource(R.dimen.gap_small)
		gapLarge = dimensionResource(R.dimen.gap_large)
		val isDark = !MaterialTheme.colors.isLight
		if (!ai.appState.isScreenRatioWide) run {
			RenderPortrait(isDark, paddingValues)
		} else run {
			RenderLandscape(isDark, paddingValues)
		}
		Effects()
	}

	/**
	 * Splits the width 1:2. The left column holds the tabs, the spinner and the diagram card,
	 * whose content scrolls on its own. The right column scrolls the heading and the shortcut
	 * cards.
	 */
	@Composable
	fun RenderLandscape(isDark: Boolean, paddingValues: PaddingValues) {
		Row(
			modifier = Modifier
				.fillMaxSize()
				.padding(paddingValues)
		) {
			Column(modifier = Modifier.weight(1f)) {
				// Tabs appear only once partitions is non-null, since tab 1 shows that entry.
				// Selecting a tab passes its index to updateMode.
				if (vmi.partitions != null) Tabs(onSelect = { vmi.updateMode(it) })
				if (vmi.enabled) {
					CircularProgressIndicator(
						modifier = Modifier
							.padding(16.dp)
							.align(CenterHorizontally)
					)
				}
				// Tab 0 shows diagram, and any other tab shows partitions. Either may be null; it
				// is passed on as is, and the legend then shows every size as formatSize(0).
				val entry = if (vmi.currentTab == 0) vmi.diagram else vmi.partitions
				Card(modifier = Modifier.padding(10.dp)) {
					Column(
						modifier = Modifier
							.fillMaxWidth()
							.verticalScroll(rememberScrollState())
							.padding(gapSmall),
						horizontalAlignment = CenterHorizontally
					) {
						Box(modifier = Modifier.fillMaxWidth()) {
							// requiredWidthIn overrides the card's constraints, and
							// aspectRatio(1f) makes the height equal the width, so the diagram
							// stays square between 160 and 200 dp wide.
							DiagramStorage(
								isDark,
								entry,
								Modifier
									.requiredWidthIn(160.dp, 200.dp)
									.aspectRatio(1f)
									.align(Center)
							)
						}
						InfoEntries(
							entry = entry,
							modifier = Modifier
								.wrapContentHeight()
								.wrapContentWidth(CenterHorizontally)
						)
					}
				}
			}
			Column(
				modifier = Modifier
					.weight(2f)
					.verticalScroll(rememberScrollState())
			) {
				HowToRow(
					modifier = Modifier
						.fillMaxWidth()
						.padding(horizontal = gapLarge)
				)
				CleanRows(modifier = Modifier.fillMaxWidth())
				// Leaves 100 dp of blank space after the last card at the end of the scrolled
				// content.
				Spacer(modifier = Modifier.size(100.dp))
			}
		}
		ShowTips(modifier = Modifier.fillMaxWidth())
	}

	/**
	 * Shows the same content as the landscape layout, stacked vertically. The diagram Box is
	 * weighted, so it takes the card row's width left over after the unweighted legend is
	 * measured, and the shortcut cards scroll below.
	 */
	@Composable
	fun RenderPortrait(isDark: Boolean, paddingValues: PaddingValues) {
		Column(
			modifier = Modifier
				.fillMaxSize()
				.padding(paddingValues)
		) {
			if (vmi.partitions != null) Tabs(onSelect = { vmi.updateMode(it) })
			if (vmi.enabled) {
				CircularProgressIndicator(
					modifier = Modifier
						.padding(16.dp)
						.align(CenterHorizontally)
				)
			}
			Card(modifier = Modifier.padding(gapLarge)) {
				Row(
					modifier = Modifier
						.fillMaxWidth()
						.padding(8.dp),
					horizontalArrangement = Arrangement.Center,
					verticalAlignment = CenterVertically
				) {
					val entry = if (vmi.currentTab == 0) vmi.diagram else vmi.partitions
					Box(
						modifier = Modifier
							.weight(1f)
							.wrapContentHeight()
					) {
						DiagramStorage(
							isDark,
							entry,
							Modifier
								.requiredWidthIn(160.dp, 200.dp)
								.aspectRatio(1f)
								.align(Center)
						)
					}
					InfoEntries(
						entry = entry,
						modifier = Modifier
							.wrapContentHeight()
							.wrapContentWidth(CenterHorizontally)
							.padding(start = 10.dp)
					)
				}
			}
			Column(
				modifier = Modifier
					.fillMaxWidth()
					.verticalScroll(rememberScrollState())
			) {
				HowToRow(
					Modifier
						.fillMaxWidth()
						.padding(horizontal = gapLarge),
				)
				CleanRows(
					Modifier
						.fillMaxWidth()
				)
				Spacer(modifier = Modifier.size(100.dp))
			}
		}
		ShowTips(modifier = Modifier.fillMaxWidth())
	}

	/**
	 * Legend with up to three lines, for data, system and other. Each line has a pie icon in its
	 * colour, a label and a formatted size; a null entry shows every size as 0.
	 */
	@Composable
	private fun InfoEntries(entry: InfoEntry?, modifier: Modifier) {
		// The system line (i == 1) is skipped when entry is non-null and its used value is not 0.
		// So used = 0 gives three lines, used = 5 gives two, and a null entry always gives three.
		Column(modifier = modifier, verticalArrangement = Arrangement.Center) {
			(0..2).forEach { i ->
				if (i == 1 && entry != null && entry.used != 0) return@forEach
				// Colour, label and size are remembered with the index and entry as keys, so they
				// are computed again only when an unequal entry arrives.
				val color = remember(i, entry) { Color(if (i == 0) 0xFF00BCD4 else if (i == 1) 0xFFFF9800 else 0xFF9E9E9E) }
				val name = remember(i, entry) { if (i == 0) R.string.data else if (i == 1) R.string.system else R.string.other }
				val size = remember(i, entry) {
					when (i) {
						0 -> entry?.data ?: 0L
						1 -> entry?.system ?: 0L
						else -> entry?.other ?: 0L
					}.let(FileUtils::formatSize)
				}
				Row(verticalAlignment = CenterVertically) {
					Icon(
						painter = painterResource(R.drawable.ic_pie_div),
						contentDescription = null,
						modifier = Modifier
							.size(16.dp),
						tint = color
					)
					Column(modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp)) {
						Text(
							text = stringResource(id = name),
							fontSize = labelFontSize
						)
						Text(
							text = size,
							color = MaterialTheme.colors.secondaryTextColor,
							fontSize = valueFontSize
						)
					}
				}
			}
		}
	}

	/**
	 * Centres the heading text between two dividers that share the remaining width equally.
	 */
	@Composable
	private fun HowToRow(modifier: Modifier) {
		Row(modifier = modifier, verticalAlignment = CenterVertically) {
			Divider(modifier = Modifier.weight(1f))
			Text(
				text = stringResource(R.string.how_diagram),
				modifier = Modifier.padding(horizontal = gapLarge),
				color = MaterialTheme.colors.primaryVariant,
				fontSize = labelFontSize
			)
			Divider(modifier = Modifier.weight(1f))
		}
	}

	/**
	 * Adds one card per tag, in list order. The tag picks the title, the two text paragraphs and
	 * the icon, and is also given to CacheClickAction to decide what a tap on the icon does.
	 */
	@Composable
	private fun CleanRows(modifier: Modifier) {
		listOf("analyser_route", "files_route", "apps_route", "clean_cache_tag", "premium_route").forEach {
			// Every listed tag has a branch that overwrites these values; only premium_route
			// changes the icon from ic_next.
			var title = ""
			var partition = ""
			var part = ""
			var icon = R.drawable.ic_next
			when (it) {
				"analyser_route" -> {
					title = stringResource(R.string.scan_issues)
					partition = stringResource(R.string.view_partition_info)
					part = stringResource(R.string.view_partition_part)
				}
				"files_route" -> {
					title = stringResource(R.string.tap_files)
					partition = stringResource(R.string.tap_file_desc)
					part = stringResource(R.string.tap_file_part)
				}
				"apps_route" -> {
					title = stringResource(R.string.tap_apps)
					partition = stringResource(R.string.tap_app_desc)
					part = stringResource(R.string.tap_app_part)
				}
				"clean_cache_tag" -> {
					title = stringResource(R.string.clear_cache)
					partition = stringResource(R.string.clean_cache_desc)
					part = stringResource(R.string.clean_cache_part)
				}
				"premium_route" -> {
					title = stringResource(R.string.premium)
					partition = stringResource(R.string.go_premium_line1)
					part = stringResource(R.string.go_premium_line2)
					icon = R.drawable.ic_premium
				}
			}
			// Cache cleaning is only offered from Android 11 on
			if (it == "clean_cache_tag" && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return@forEach
			Card(modifier = modifier.padding(start = gapLarge, top = gapLarge, end = gapLarge)) {
				// IntrinsicSize.Min sets the row's height from its children, so the icon's
				// fillMaxHeight matches the text column and its tap area spans the card's full
				// height.
				Row(modifier = Modifier
					.fillMaxWidth()
					.height(IntrinsicSize.Min)
					.padding(gapSmall), verticalAlignment = CenterVertically) {
					// Remembered by position within the loop, so each card keeps its own expanded
					// flag across recompositions; tapping anywhere in the text column flips it
					// through ToggleAction.
					val expand = remember { mutableStateOf(false) }
					Column(
						modifier = Modifier
							.clickable(onClick = ToggleAction(expand))
							.weight(1f)
							.wrapContentHeight()) {
						Row(verticalAlignment = CenterVertically) {
							Icon(
								painter = painterResource(R.drawable.ic_pie_div),
								contentDescription = null,
								tint = MaterialTheme.colors.primaryVariant,
								modifier = Modifier.size(10.dp)
							)
							Text(
								text = title,
								fontSize = labelFontSize,
								modifier = Modifier.padding(start = gapLarge)
							)
						}
						// Collapsed, this shows the first paragraph followed by the show_more
						// label. Expanded, it shows both paragraphs separated by a blank line,
						// followed by show_less. Only the label is styled in the primary colour,
						// but the whole column is the tap target.
						val text = buildAnnotatedString {
							if (expand.value) {
								append(partition)
								append("\n\n")
								append(part)
								append("  ")
								withStyle(SpanStyle(fontSize = bodyFontSize, color = MaterialTheme.colors.primary)) {
									append(stringResource(R.string.show_less))
								}
							} else {
								append(partition)
								append("  ")
								withStyle(SpanStyle(fontSize = bodyFontSize, color = MaterialTheme.colors.primary)) {
									append(stringResource(R.string.show_more))
								}
							}
						}
						Text(
							text = text,
							fontSize = bodyFontSize,
							color = MaterialTheme.colors.secondaryTextColor
						)
					}
					// Dst leaves the icon untouched; only the premium icon is tinted
					Image(
						painter = painterResource(icon),
						contentDescription = "",
						modifier = Modifier
							.fillMaxHeight()
							.clickable(onClick = CacheClickAction(it))
							.padding(horizontal = gapLarge)
							.size(40.dp),
						colorFilter = ColorFilter.tint(
							Color(if (it == "premium_route") 0xFF00BCD4 else 0x00FFFFFFL),
							if (it == "premium_route") BlendMode.SrcIn else BlendMode.Dst
						)
					)
				}
			}
		}
	}

	/**
	 * Shown while vmi.showTips is set. Dismissing it calls setTips(false), and the menu's info
	 * item calls setTips(true).
	 */
	@Composable
	private fun ShowTips(modifier: Modifier) {
		if (vmi.showTips) {
			TipsDialog(
				modifier = modifier,
				cancellable = true,
				good = listOf(Pair(R.drawable.ic_linefill, R.string.tip_fill), Pair(R.drawable.ic_ai, R.string.tip_ai)),
				setHint = { vmi.setTips(false) }
			)
		}
	}

	/**
	 * Two tabs, labelled partition and estimated_partition. The indicator indexes the tab
	 * positions with currentTab, so currentTab must be 0 or 1. Both tabs ignore taps while
	 * vmi.enabled is true, which is also when the spinner shows.
	 */
	@Composable
	private fun Tabs(onSelect: (index: Int) -> Unit) = TabRow(
		selectedTabIndex = vmi.currentTab,
		backgroundColor = MaterialTheme.colors.background,
		indicator = {
			TabRowDefaults.Indicator(
				Modifier.tabIndicatorOffset(it[vmi.currentTab]),
				height = 4.dp,
				color = MaterialTheme.colors.primary
			)
		}
	) {
		TabItem(selected = vmi.currentTab == 0,
			enabled = !vmi.enabled,
			text = R.string.partition,
			onClick = ZeroCallbackAction(onSelect)
		)
		TabItem(selected = vmi.currentTab == 1,
			enabled = !vmi.enabled,
			text = R.string.estimated_partition,
			onClick = OneCallbackAction(onSelect)
		)
	}

	/**
	 * Given to the host in Effects through effectContent. The back arrow calls the host's popUp
	 * and does not navigate to a fixed route.
	 */
	@Composable
	private fun SimpleBar() = TopAppBar(
		title = { },
		navigationIcon = {
			IconButton(onClick = { ai.appState.popUp() }) {
				Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
			}
		},
		actions = { SimpleMenu() },
		backgroundColor = MaterialTheme.colors.appBarColor,
	)

	/**
	 * The lock item is shown only when premState() returns true, and it opens the upsell dialog.
	 * The clipboard and info items are disabled while vmi.enabled is true. The clipboard item
	 * calls getDiagram() and then handle() on what that returns.
	 */
	@Composable
	private fun RowScope.SimpleMenu() {
		if (ai.appState.premState()) {
			DropdownMenu(
				enabled = true,
				icon = R.drawable.ic_lock,
				text = R.string.feat_lock_hint,
				line2 = true,
				onClick = { ai.appState.openUpsellDialog() }
			)
		}
		DropdownMenu(
			enabled = !vmi.enabled,
			icon = R.drawable.ic_clipboard,
			text = R.string.diagram_data,
		) { vmi.getDiagram().handle() }
		DropdownMenu(
			enabled = !vmi.enabled,
			icon = R.drawable.ic_info,
			text = R.string.get_partition_info
		) { vmi.setTips(true) }
	}

	/**
	 * The key is a constant, so the block runs once per entry into composition. It installs the
	 * top bar and an empty FAB, records the screen event, starts the initial load and registers
	 * ResumeObserver. It returns ObserverDisposable, which Compose disposes when the screen
	 * leaves.
	 */
	@Composable
	private fun Effects() {
		val ctx = LocalContext.current
		val lifecycleOwner = LocalLifecycleOwner.current
		DisposableEffect(true) {
			ai.appState.setTopBar(effectContent)
			ai.appState.setFab { }
			ctx.trackEvent("screen", "simple_route")
			// The load runs in a coroutine launched on the host's scope, so the effect returns
			// without waiting for it.
			LaunchAction().invoke()
			val observer = ResumeObserver()
			// Adding an observer to a lifecycle that is already resumed delivers ON_RESUME to it
			// at once, so refresh() also runs right after the initial load is launched.
			lifecycleOwner.lifecycle.addObserver(observer)
			ObserverDisposable(lifecycleOwner, observer)
		}
	}

    /**
     * Does the job of an onDispose block for the effect above: dispose removes the observer, so
     * the lifecycle no longer holds it once the screen has left.
     */
    private class ObserverDisposable(
        private val lifecycleOwner: LifecycleOwner,
        private val observer: LifecycleEventObserver,
    ) : DisposableEffectResult {
        override fun dispose() = lifecycleOwner.lifecycle.removeObserver(observer)
    }

    /**
     * Calls refresh on every ON_RESUME, for example when the user comes back to this screen from
     * another activity; all other lifecycle events are ignored.
     */
    private inner class ResumeObserver() : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_RESUME -> vmi.actions.refresh()
                else -> return
            }
        }
    }

    /**
     * Flips a card's expanded flag; writing the MutableState recomposes whatever reads it, here
     * the annotated text of that card.
     */
    private class ToggleAction (
        private val state: MutableState<Boolean>
    ) : () -> Unit {
        override fun invoke() {
            state.value = !state.value
        }
    }

    /**
     * clean_cache_tag goes to the host's cleanCache with the tag. Every other tag is taken as a
     * route and passed unchanged to navigate, so tapping the apps_route card's icon calls
     * navigate("apps_route").
     */
    private inner class CacheClickAction(
        private val tag: String
    ) : () -> Unit {
        override fun invoke() {
            val cleanCache = tag == "clean_cache_tag"

            if (cleanCache) ai.appState.cleanCache(tag) else ai.appState.navigate(tag)
        }
    }

    private inner class LaunchAction() : () -> Unit {
        override fun invoke() {
            ai.scope.launch {
                vmi.actions.load()
            }
        }

    }

    /**
     * These fixed-index adapters let each tab hand its own index to the shared onSelect callback:
     * 0 here, and 1 in OneCallbackAction.
     */
    private class ZeroCallbackAction (
        private val onItemSelected: (Int) -> Unit
    ) : () -> Unit {
        override fun invoke() = onItemSelected(0)
    }

    private class OneCallbackAction (
        private val onItemSelected: (Int) -> Unit
    ) : () -> Unit {
        override fun invoke() = onItemSelected(1)
    }
}
