/*
 * Lays a bar along the bottom of the whole available area: a check box for "every row checked",
 * the count label and a clear button. The check box sets no value itself; any tap calls
 * onToggleAll, and the box redraws when allChecked emits. While loading, both controls are
 * disabled but the count still shows.
 */
package com.mellaren.partition.storage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mellaren.partition.R
import kotlinx.coroutines.flow.StateFlow

/** The count of checked rows at the bottom, with select all and clear. */
@Composable
fun SelectionBar(loading: Boolean, allChecked: StateFlow<Boolean>, count: Int, onClear: () -> Unit, onToggleAll: () -> Unit) {
    // collectAsState recomposes the bar each time the flow's value changes.
    val all by allChecked.collectAsState()
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        Row(
            Modifier.fillMaxWidth().background(MaterialTheme.colors.surface).padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Checkbox(checked = all, onCheckedChange = { onToggleAll() }, enabled = !loading)
            Text(stringResource(R.string.selected, count), Modifier.weight(1f))
            TextButton(onClick = onClear, enabled = !loading) { Text(stringResource(R.string.clear)) }
        }
    }
}
