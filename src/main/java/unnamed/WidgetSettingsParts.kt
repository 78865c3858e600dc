/*
 * Converts plain numbers from callers into Compose values and builds the premium settings page's
 * small composables: Float counts become dp, and colours travel as the Long of a Compose Color's
 * packed value, rebuilt with toULong. The settings composables read and change
 * WidgetSettingsViewModel: ThemeChoices reads settingsFlow's current value and calls setTheme, and
 * PremiumAction calls togglePremium. The two widget previews inflate a widget layout once through
 * WidgetViewBinderFactory and keep the binding in the root view's tag. Each update then reads that
 * binding back and recolours and resizes it from the theme and a size index clamped to 0..2.
 */
@file:JvmName("WidgetSettingsParts")

package unnamed

import android.os.Environment
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Colors
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import com.mellaren.partition.R
import com.mellaren.partition.activities.MainActivity
import com.mellaren.partition.widget.BarWidget
import ui.IconRowsDialog
import ui.appBarColor
import ui.secondaryTextColor

/*
 * The premium page's pieces that WidgetSettingsScreens calls: Kotlin calls that Java cannot make
 * (their names are mangled for inline-class parameters) and the page's own small composables.
 */

/** Sets a layout node's property as an inlined Layout does. */
@Suppress("UNCHECKED_CAST")
fun set(setter: Function2<*, *, Unit>, composer: Composer, value: Any?) =
    Updater<Any>(composer).set(value, setter as Any.(Any?) -> Unit)

/**
 * Each padding overload turns its Float counts into dp, so an all of 8f gives 8.dp on every side.
 */
fun padding(modifier: Modifier, all: Float) = modifier.padding(all.dp)
/**
 * horizontal pads start and end, and vertical pads top and bottom.
 */
fun padding(modifier: Modifier, horizontal: Float, vertical: Float) = modifier.padding(horizontal.dp, vertical.dp)
/**
 * Arguments run start, top, end, bottom, the order Modifier.padding takes them in.
 */
fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float) =
    modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

/** color is a Compose Color's packed value. */
fun background(modifier: Modifier, color: Long, shape: Shape) = modifier.background(Color(color.toULong()), shape)

/** The packed value of the theme's secondary text colour. */
fun secondaryText(colors: Colors) = colors.secondaryTextColor.value.toLong()

/**
 * Returns a bare count rather than a Dp, for use with the Float padding overloads above, where 8f
 * becomes 8.dp.
 */
@Composable fun sectionSpacing() = 8f
@Composable fun buttonPadding() = 8f
/**
 * These read MaterialTheme.typography, so they work only inside composition and follow whatever
 * theme encloses the caller.
 */
@Composable fun bodyStyle() = MaterialTheme.typography.body2
@Composable fun captionStyle() = MaterialTheme.typography.caption
@Composable fun titleStyle() = MaterialTheme.typography.subtitle2

/**
 * The Long is reinterpreted as ULong to rebuild the Color, so the value secondaryText returns
 * comes back here as the same colour.
 */
@Composable
fun Text(text: String, modifier: Modifier, color: Long, style: TextStyle) =
    Text(text, modifier, color = Color(color.toULong()), style = style)

/**
 * No style or colour is passed, so the text takes the Material defaults of the enclosing theme.
 */
@Composable fun Label(text: String) = Text(text)

/** A dialog button's text in the theme's button style. */
@Composable fun ButtonText(text: String) = Text(text, style = MaterialTheme.typography.button)

/**
 * Only the modifier is forwarded; thickness and colour stay at Divider's defaults.
 */
@Composable fun Divider(modifier: Modifier) = Divider(modifier = modifier)

/**
 * Shown in h6 with 4 dp above and below.
 */
@Composable
fun SectionTitle(text: String) = Text(text, Modifier.padding(vertical = 4.dp), style = MaterialTheme.typography.h6)

/**
 * Resolves the text through its resId alone, in the current composition's resources.
 */
@Composable fun asString(text: UiText) = stringResource(text.resId)

/**
 * Passed as TopBar's title.
 */
val WidgetTitle: @Composable () -> Unit = { Text(stringResource(R.string.premium)) }

/**
 * Has a RowScope receiver so it fits TopBar's actions slot.
 */
val HowToLabel: @Composable RowScope.() -> Unit = {
    Icon(painterResource(R.drawable.ic_help), stringResource(R.string.howto), Modifier.size(24.dp))
}

/**
 * Only the background colour differs from a plain TopAppBar, taken from the theme's appBarColor.
 */
@Composable
fun TopBar(title: @Composable () -> Unit, navigationIcon: @Composable () -> Unit, actions: @Composable RowScope.() -> Unit) =
    TopAppBar(title = title, navigationIcon = navigationIcon, actions = actions, backgroundColor = MaterialTheme.colors.appBarColor)

/**
 * Going through the dispatcher lets any registered back callback run first, with the activity's
 * default back handling as the fallback.
 */
@Composable
fun BackIcon(activity: MainActivity) = IconButton(onClick = { activity.onBackPressedDispatcher.onBackPressed() }) {
    Icon(Icons.Filled.ArrowBack, contentDescription = null)
}

/**
 * Each tap flips showPremium, so the same icon both opens and closes the premium list.
 */
@Composable
fun PremiumAction(viewModel: WidgetSettingsViewModel) = IconButton(onClick = viewModel::togglePremium) {
    Icon(painterResource(R.drawable.ic_premium), stringResource(R.string.cl_whats_in_premium), Modifier.size(24.dp))
}

/** A purchase button labelled with its kind and the store's title; the owned one is disabled. */
@Composable
private fun PurchaseButton(label: Int, isActive: Boolean, title: String, modifier: Modifier, onClick: () -> Unit) =
    Button(onClick = onClick, modifier = modifier, enabled = !isActive) {
        // An empty title leaves just the label; for a label that resolves to L and a title T, the
        // button reads "L: T".
        Text(if (title.isEmpty()) stringResource(label) else stringResource(label) + ": " + title)
    }

/**
 * This is the same button as BuyButton except for its label resource.
 */
@Composable
fun SubscribeButton(isActive: Boolean, title: String, modifier: Modifier, onClick: () -> Unit) =
    PurchaseButton(R.string.subscription, isActive, title, modifier, onClick)

@Composable
fun BuyButton(isActive: Boolean, title: String, modifier: Modifier, onClick: () -> Unit) =
    PurchaseButton(R.string.one_time_purchase, isActive, title, modifier, onClick)

/**
 * While visible is false nothing is composed, so state remembered inside content is dropped and
 * starts fresh when the dialog reopens.
 */
@Composable
fun ChoiceDialog(visible: Boolean, onDismiss: () -> Unit, content: @Composable () -> Unit) {
    // The Surface gives the content the theme's medium shape and surface colour on the dialog
    // window.
    if (visible) Dialog(onDismissRequest = onDismiss) { Surface(shape = MaterialTheme.shapes.medium) { content() } }
}

/** The three widget backgrounds; a choice is stored and closes the dialog. */
@Composable
fun ThemeChoices(viewModel: WidgetSettingsViewModel, showDialog: MutableState<Boolean>) {
    // Read from the flow's current value at composition time; it is compared below with each row's
    // index.
    val theme = viewModel.settingsFlow.value.theme
    Column(Modifier.padding(16.dp)) {
        // A row's index is the number stored for it, so the order of this list sets the mapping: 0
        // dark, 1 light, 2 transparent.
        listOf(R.string.dark_widgets, R.string.light_widgets, R.string.transparent_widgets).forEachIndexed { i, text ->
            Row(
                Modifier.selectable(theme == i) { viewModel.setTheme(i); showDialog.value = false }.padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With onClick null the radio only shows the state, and taps go to the row's
                // selectable, which stores the theme and hides the dialog.
                RadioButton(selected = theme == i, onClick = null)
                Text(stringResource(text), Modifier.padding(start = 8.dp))
            }
        }
    }
}

/** A size setting: its icon, title and current size; a tap lists the sizes to choose from. */
@Composable
fun SizeSelector(selected: Int, sizes: List<Pair<UiText, Int>>, icon: Painter, title: String, label: String, onSelect: (Int) -> Unit) {
    // Remembered per SizeSelector, so the menu stays open or closed across recompositions.
    var open by remember { mutableStateOf(false) }
    // The Box anchors the DropdownMenu to the row it opens from.
    Box {
        // A tap anywhere on the row opens the menu.
        Row(Modifier.clickable { open = true }.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, Modifier.size(24.dp))
            Column(Modifier.padding(start = 12.dp)) {
                Text(title)
                Text(label, color = MaterialTheme.colors.secondaryTextColor)
            }
        }
        // A tap outside the menu closes it without calling onSelect.
        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            // Each pair is the shown text and the size id. Picking the id already selected only
            // closes the menu; for example, with selected 1, choosing 1 makes no call, while
            // choosing 2 calls onSelect(2).
            sizes.forEach { (text, id) ->
                DropdownMenuItem(onClick = { open = false; if (id != selected) onSelect(id) }) { Text(asString(text)) }
            }
        }
    }
}

@Composable
fun HowTo(onClose: () -> Unit) = Column {
    Text(stringResource(R.string.howto_steps), style = MaterialTheme.typography.body2)
    // The button only calls onClose; the caller decides how the how-to is hidden.
    TextButton(onClick = onClose) { Text(stringResource(R.string.ok)) }
}

/**
 * Created once, when this file's class first loads, and shared by every PremiumList as the
 * dialog's button content.
 */
@Suppress("UNCHECKED_CAST")
private val okText = WidgetViewBinderFactory(0) as @Composable RowScope.() -> Unit

/** The premium features as icon and text rows; its button closes it. */
@Composable
fun PremiumList(modifier: Modifier, cancellable: Boolean, items: List<Pair<Painter, String>>, onClose: () -> Unit) =
    IconRowsDialog(modifier, cancellable, R.string.cl_whats_in_premium, items, onClose, okText)

/** The widgets' background per theme (0 dark, 1 light, else transparent) and text colour. */
private fun widgetColors(theme: Int) = when (theme) {
    // Each pair is a background and a text colour as ARGB ints, the form that setBackgroundColor
    // and setTextColor take.
    0 -> 0xFF303030.toInt() to 0xFFFFFFFF.toInt()
    // Any theme other than 0 or 1, including out-of-range values, lands in the else branch:
    // background 0 has zero alpha and so is fully transparent, and the text colour matches the
    // dark theme's.
    1 -> 0xFFF5F5F5.toInt() to 0xFF313131.toInt()
    else -> 0 to 0xFFFFFFFF.toInt()
}

/** What the previews sit on: a wallpaper-grey on which the dark, light and transparent themes all show. */
private val previewBackdrop = Modifier.padding(vertical = 8.dp).background(Color(0xFF607D8B))

/** The bar widget's layout with the chosen theme and size, as BarWidget sizes it. */
@Composable
fun BarWidgetPreview(theme: Int, size: Int) = AndroidView(
    factory = { ctx -> (WidgetViewBinderFactory(2).invoke(LayoutInflater.from(ctx), FrameLayout(ctx), false) as WidgetBarBinding).let { it.root.tag = it; it.root } },
    modifier = previewBackdrop,
    update = { view ->
        val binding = view.tag as WidgetBarBinding
        val (background, text) = widgetColors(theme)
        val pad = (listOf(10f, 15f, 20f)[size.coerceIn(0, 2)] * view.resources.displayMetrics.density).toInt()
        binding.widgetLayout.setBackgroundColor(background)
        binding.widgetLayout.setPadding(pad, pad, pad, pad)
        listOf(binding.internalDesc, binding.internalSize, binding.sdcardDesc, binding.sdcardSize).forEach { it.setTextColor(text) }
        listOf(binding.internalSize, binding.sdcardSize).forEach { it.setTextSize(TypedValue.COMPLEX_UNIT_SP, listOf(16f, 18f, 20f)[size.coerceIn(0, 2)]) }
        binding.internalSize.text = with(BarWidget) { Environment.getDataDirectory().totalSpace.format() }
        binding.sdcardHolder.visibility = android.view.View.GONE
    }
)

/** The circular widget's layout with the chosen theme and size, showing the free space of the storage of style. */
@Composable
fun CircularWidgetPreview(style: Int, theme: Int, size: Int) = AndroidView(
    factory = { ctx -> (WidgetViewBinderFactory(1).invoke(LayoutInflater.from(ctx), FrameLayout(ctx), false) as WidgetCircularBinding).let { it.root.tag = it; it.root } },
    modifier = previewBackdrop,
    update = { view ->
        val binding = view.tag as WidgetCircularBinding
        val (background, text) = widgetColors(theme)
        val dir = if (style == 1) Environment.getExternalStorageDirectory() else Environment.getDataDirectory()
        binding.root.setBackgroundColor(background)
        binding.widgetText.setTextColor(text)
        binding.widgetUnits.setTextColor(text)
        binding.widgetText.setTextSize(TypedValue.COMPLEX_UNIT_SP, listOf(24f, 28f, 32f)[size.coerceIn(0, 2)])
        binding.widgetText.text = with(BarWidget) { dir.freeSpace.format() }
        binding.widgetUnits.text = "GB free"
    }
)
