/*
 * Wrappers that resolve string and drawable ids during composition and pass clicks straight to the
 * caller's lambdas; none keeps state of its own. The colour extensions derive from the current
 * Material palette, so they follow light and dark themes. TipsDialog maps its resource pairs to
 * painters and strings and delegates to IconRowsDialog, which holds the dismiss rule.
 */
package ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.AlertDialog
import androidx.compose.material.Checkbox
import androidx.compose.material.Colors
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellaren.partition.R

/** The shared look of the Compose screens: colours, font sizes, tabs, top-bar actions and tips. */
val Colors.appBarColor: Color get() = if (isLight) primary else surface
/**
 * The alphas rank content over onSurface: 0.8 for active icons, 0.6 for secondary text and 0.3 for
 * disabled icons.
 */
val Colors.secondaryTextColor: Color get() = onSurface.copy(alpha = 0.6f)
val Colors.iconTint: Color get() = onSurface.copy(alpha = 0.8f)
val Colors.iconDisabled: Color get() = onSurface.copy(alpha = 0.3f)

/**
 * Sizes in sp follow the user's font scale; several names share 14 and 16.
 */
val smallFontSize = 12.sp
val bodyFontSize = 14.sp
val valueFontSize = 14.sp
val infoFontSize = 14.sp
val mediumFontSize = 16.sp
val labelFontSize = 16.sp
val titleFontSize = 18.sp
val largeFontSize = 20.sp

/** Back press while enabled goes to onBack. */
@Composable
fun BackPressHandler(enabled: Boolean, onBack: () -> Unit) = BackHandler(enabled, onBack)

/** A top-bar icon button labelled with text. */
@Composable
fun MenuIcon(enabled: Boolean, icon: Int, text: Int, onClick: () -> Unit) = IconButton(onClick = onClick, enabled = enabled) {
    // A disabled button also dims its icon to iconDisabled, so the state is visible.
    Icon(painterResource(icon), contentDescription = stringResource(text), tint = if (enabled) MaterialTheme.colors.iconTint else MaterialTheme.colors.iconDisabled)
}

@Composable
fun CustomMenuItem(enabled: Boolean, text: Int, onClick: () -> Unit) = DropdownMenuItem(onClick = onClick, enabled = enabled) {
    Text(stringResource(text))
}

/** A menu item with a check box that shows checked. */
@Composable
fun CheckMenuItem(enabled: Boolean, checked: Boolean, text: Int, onClick: () -> Unit) = DropdownMenuItem(onClick = onClick, enabled = enabled) {
    // A null onCheckedChange leaves the box display-only, so a tap anywhere on the row goes to the
    // item's onClick.
    Checkbox(checked = checked, onCheckedChange = null, enabled = enabled)
    Text(stringResource(text), modifier = Modifier.padding(start = 8.dp))
}

/**
 * Tab text uses onBackground whether the tab is selected or not.
 */
@Composable
fun TabItem(selected: Boolean, enabled: Boolean, text: Int, onClick: () -> Unit) = Tab(
    selected = selected,
    enabled = enabled,
    onClick = onClick,
    text = { Text(stringResource(text), color = MaterialTheme.colors.onBackground) }
)

/** A top-bar action: the icon, and with line2 its label below it. */
@Composable
fun RowScope.DropdownMenu(enabled: Boolean, icon: Int, text: Int, line2: Boolean = false, onClick: () -> Unit) {
    // Draws a single button, not a menu; its text resource is the icon's content description.
    IconButton(onClick = onClick, enabled = enabled) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(painterResource(icon), contentDescription = stringResource(text), modifier = Modifier.size(24.dp))
            // With line2 the same string appears again as an 8sp label under the 24dp icon.
            if (line2) Text(stringResource(text), fontSize = 8.sp)
        }
    }
}

/** Tips as icon and text rows; closing them calls setHint, which stores "don't show again". */
@Composable
fun TipsDialog(modifier: Modifier, cancellable: Boolean, good: List<Pair<Int, Int>>, setHint: () -> Unit) =
    IconRowsDialog(modifier, cancellable, R.string.tips, good.map { (icon, text) -> painterResource(icon) to stringResource(text) }, setHint) {
        // The button text is fixed; the button and, when cancellable, a dismiss both call setHint.
        Text(stringResource(R.string.dont_show_again))
    }

/** Icon and text rows under a title; its button, or a dismiss when cancellable, calls onClose. */
@Composable
fun IconRowsDialog(modifier: Modifier, cancellable: Boolean, title: Int, rows: List<Pair<Painter, String>>, onClose: () -> Unit, button: @Composable RowScope.() -> Unit) = AlertDialog(
    modifier = modifier,
    onDismissRequest = { if (cancellable) onClose() },
    title = { Text(stringResource(title)) },
    text = {
        Column {
            // Rows keep list order; an empty list leaves just the title and the button.
            rows.forEach { (icon, text) ->
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(vertical = 4.dp)) {
                    // The icon has no content description because the text beside it carries the
                    // meaning.
                    Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp))
                    Text(text, modifier = Modifier.padding(start = 12.dp))
                }
            }
        }
    },
    confirmButton = { TextButton(onClick = onClose, content = button) }
)
