/*
 * Draws the storage ring on a Compose canvas by passing ProgressArcRenderer the entry's total,
 * data and system bytes with their colours, plus track and background colours chosen by isDark; a
 * null entry passes zero for every size.
 */
package com.mellaren.partition.simple

import android.graphics.Paint
import android.graphics.Rect
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.MutableRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import unnamed.FloatHolder
import unnamed.ProgressArcRenderer

/** The storage ring: data, system and other in the legend's colours, the total in the middle. */
@Composable
fun DiagramStorage(isDark: Boolean, entry: InfoEntry?, modifier: Modifier) {
    // remember keeps one anti-aliased, centre-aligned Paint across recompositions instead of
    // building a new one on each draw.
    val paint = remember { Paint().apply { isAntiAlias = true; textAlign = Paint.Align.CENTER } }
    Canvas(modifier) {
        ProgressArcRenderer(
            FloatHolder(), FloatHolder(), MutableRect(0f, 0f, 0f, 0f),
            Color(if (isDark) 0xC0888888 else 0xFF9E9E9E).value.toLong(), Path(),
            entry?.total ?: 0L, entry?.data ?: 0L, Color(0xFF00BCD4).value.toLong(),
            entry?.system ?: 0L, Color(0xFFFF9800).value.toLong(),
            Color(if (isDark) 0xFF121212 else 0xFFFFFFFF).value.toLong(), paint, isDark, Rect()
        ).invoke(this)
    }
}
