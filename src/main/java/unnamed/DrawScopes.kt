@file:JvmName("DrawScopes")

package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/** The draw scope's size packed as Compose packs it: width bits high, height bits low. */
fun packedSize(scope: DrawScope): Long =
    (scope.size.width.toRawBits().toLong() shl 32) or (scope.size.height.toRawBits().toLong() and 0xffffffffL)

/** Strokes the path; color is a Compose Color's packed value. */
fun drawPath(scope: DrawScope, path: Path, color: Long, width: Float) =
    scope.drawPath(path, Color(color.toULong()), style = Stroke(width))
