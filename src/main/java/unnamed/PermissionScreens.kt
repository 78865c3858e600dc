/*
 * Lets Java UI code use Compose APIs that need value classes, inline layouts or a composition
 * context. Float arguments become dp, Long arguments become packed Colors with 0 meaning
 * unspecified, and bit masks choose which padding sides fall back to zero. Each PermissionContent
 * wrapper passes its own selector (2, 0, 4 or 1) and its own negative key to the private body. The
 * classes at the end are the function objects that Java layouts, section headers, scroll strips
 * and button rows are given.
 */
package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Colors
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.mellaren.partition.R

/*
 * The screens around PermissionContent's bodies (consent, storage rationale), and the Compose calls
 * that its Java cannot make itself: value-class parameters (Dp, Color) and inline layouts.
 */

/** Shows a PermissionContent body in its own restartable group. */
@Composable
private fun body(key: Int, content: PermissionContent) {
    // Each caller passes a different negative key, so the four wrappers remember separate lambdas.
    // The changed argument 0 gives the body no hint that its inputs are unchanged.
    rememberComposableLambda(key, true, content).invoke(currentComposer, 0)
}

/**
 * Entry points for the consent screen, plus padding helpers whose Float arguments are read as dp.
 */
object UiHelpers {
    /** The consent screen over the whole content area. */
    @Composable
    @JvmStatic
    fun screen(first: () -> Unit, second: () -> Unit) = Surface(Modifier.fillMaxSize()) { body(-1, PermissionContent(first, second, 2)) }

    /**
     * The same body with selector 0 under key -2, but without the full-size Surface, so it sits in
     * whatever layout the caller composes it into.
     */
    @Composable
    @JvmStatic
    fun screenContent(first: () -> Unit, second: () -> Unit) = body(-2, PermissionContent(first, second, 0))

    /**
     * Horizontal pads start and end, and vertical pads top and bottom; (16, 8) gives 16.dp at each
     * side and 8.dp above and below.
     */
    @JvmStatic
    fun symmetricPadding(modifier: Modifier, horizontal: Float, vertical: Float) = modifier.padding(horizontal.dp, vertical.dp)

    /** Bits of mask leave a side at 0: 1 horizontal, 2 vertical. */
    @JvmStatic
    fun symmetricPaddingDefault(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int) =
        symmetricPadding(modifier, if (mask and 1 != 0) 0f else horizontal, if (mask and 2 != 0) 0f else vertical)

    /** Bits of mask leave a side at 0: 1 start, 2 top, 4 end, 8 bottom. */
    @JvmStatic
    fun sidePaddingDefault(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int) = modifier.padding(
        (if (mask and 1 != 0) 0f else start).dp, (if (mask and 2 != 0) 0f else top).dp,
        (if (mask and 4 != 0) 0f else end).dp, (if (mask and 8 != 0) 0f else bottom).dp)

    @JvmStatic
    fun uniformPadding(modifier: Modifier, all: Float) = modifier.padding(all.dp)
}

/**
 * Entry points for the storage rationale, either as a dialog or as a rounded card.
 */
object ScreenParts {
    /** The storage-access rationale as a dialog; dismissing it is the first (cancel) command. */
    @Composable
    @JvmStatic
    fun screen(first: () -> Unit, second: () -> Unit) = Dialog(onDismissRequest = first) { body(-3, PermissionContent(first, second, 4)) }

    /**
     * The inner call resolves to the file-level private body, because its arguments are an Int and
     * a PermissionContent rather than two functions; the card's corners are 8 dp.
     */
    @Composable
    @JvmStatic
    fun body(first: () -> Unit, second: () -> Unit) = Surface(shape = RoundedCornerShape(8.dp)) { body(-4, PermissionContent(first, second, 1)) }
}

/**
 * Values that Java reads during composition. The styles come from the current MaterialTheme, so
 * they follow whatever theme encloses the caller.
 */
object ThemeValues {
    /**
     * A bare 8 with no unit; the padding helpers here read such Floats as dp.
     */
    @Composable
    @JvmStatic
    fun padding() = 8f

    @Composable
    @JvmStatic
    fun titleStyle() = MaterialTheme.typography.h6

    @Composable
    @JvmStatic
    fun bodyStyle() = MaterialTheme.typography.body2

    @Composable
    @JvmStatic
    fun labelStyle() = MaterialTheme.typography.subtitle1
}

/** Theme colours as the Long values that Java holds. */
object ThemeColorHelpers {
    /**
     * The onSurface colour at 60% alpha. Color.value is a ULong and toLong keeps its bits, so
     * color below rebuilds the same Color.
     */
    @JvmStatic
    fun mutedColor(colors: Colors) = colors.onSurface.copy(alpha = 0.6f).value.toLong()

    @JvmStatic
    fun primary(colors: Colors) = colors.primary.value.toLong()

    @JvmStatic
    fun surface(colors: Colors) = colors.surface.value.toLong()
}

/**
 * Turns a Long from Java back into a Color by reading its bits as a ULong; 0 yields
 * Color.Unspecified, so callers can pass 0 to ask for the default colour.
 */
private fun color(value: Long) = if (value == 0L) Color.Unspecified else Color(value.toULong())

/**
 * When italic is false the font style is null, and a null fontWeight is passed through as null, so
 * both fall back to what style sets.
 */
object Texts {
    /** A colour of 0 is the style's own. */
    @Composable
    @JvmStatic
    fun text(text: String, modifier: Modifier, color: Long, fontWeight: FontWeight?, italic: Boolean, style: TextStyle) =
        Text(text, modifier, color(color), fontStyle = if (italic) FontStyle.Italic else null, fontWeight = fontWeight, style = style)
}

object IconViews {
    /**
     * A tint of 0 becomes Color.Unspecified through color; the icon has no content description.
     */
    @Composable
    @JvmStatic
    fun painterIcon(painter: Painter, tint: Long) = Icon(painter, null, tint = color(tint))

    @Composable
    @JvmStatic
    fun vectorIcon(vector: ImageVector) = Icon(vector, null)
}

object SizeModifiers {
    @JvmStatic
    fun size(modifier: Modifier, size: Float) = modifier.size(size.dp)

    @JvmStatic
    fun width(modifier: Modifier, width: Float) = modifier.width(width.dp)
}

object Backgrounds {
    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape) = modifier.background(color(color), shape)

    @JvmStatic
    fun cornerSize(size: Float) = CornerSize(size.dp)
}

object UiElements {
    /**
     * The click handler is appended after the modifiers already in the chain.
     */
    @JvmStatic
    fun clickable(onClick: () -> Unit, modifier: Modifier) = modifier.clickable(onClick = onClick)

    @Composable
    @JvmStatic
    fun buttonRow(modifier: Modifier, arrangement: Arrangement.Horizontal, content: @Composable RowScope.() -> Unit) =
        Row(modifier, arrangement, content = content)

    @Composable
    @JvmStatic
    fun divider(modifier: Modifier) = Divider(modifier)
}

/** Sets a node property, as a layout's inlined body does: only when it changed. */
object Updater {
    /**
     * Stores value in the composer's current slot and applies block to the current node only when
     * a node is being inserted or the value differs from the stored one. A second call with an
     * equal value does nothing.
     */
    @JvmStatic
    fun set(block: Any?.(Any?) -> Unit, composer: Composer, value: Any?) {
        if (composer.inserting || composer.rememberedValue() != value) {
            // Stored before block is applied, so the next composition compares against this value.
            composer.updateRememberedValue(value)
            composer.apply(value, block)
        }
    }
}

/** A section header's tap: opens or closes the section. */
class StateAction(private val state: MutableState<Boolean>, private val section: Int) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}

/** Draws the scroll thumb of the state over the height of the strip. */
class ScrollbarLambda(private val state: ScrollState, private val kind: Int) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = with(scope) {
        // total is the full content height: the visible height plus the scroll range.
        val total = size.height + state.maxValue
        // Nothing is drawn when the content fits (maxValue 0) or when maxValue is Int.MAX_VALUE.
        if (state.maxValue in 1 until Int.MAX_VALUE) {
            // The top and the height both scale by size.height / total. With a 400-pixel strip and
            // maxValue 600, total is 1000, so at value 300 the thumb starts at 120 and is 160
            // high.
            drawRect(Color.Gray, Offset(0f, state.value * size.height / total), Size(size.width, size.height * size.height / total))
        }
    }
}

/** The button row: kind 0 (consent) privacy policy and accept, kind 1 (rationale) cancel and allow. */
class ButtonsLambda(private val first: () -> Unit, private val second: () -> Unit, private val kind: Int) :
    Function3<RowScope, Composer, Int, Unit> {
    /**
     * Any kind other than 0 gets the rationale labels. The first callback goes to the text button,
     * which is placed first, and the second callback goes to the filled button.
     */
    private val content: @Composable RowScope.() -> Unit = {
        TextButton(onClick = first) { Text(stringResource(if (kind == 0) R.string.privacy_policy else R.string.cl_cancel)) }
        Button(onClick = second) { Text(stringResource(if (kind == 0) R.string.cl_accept else R.string.cl_ok)) }
    }

    /**
     * Forwards the scope, composer and changed bits unchanged to the stored content.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(scope, composer, changed)
    }
}
