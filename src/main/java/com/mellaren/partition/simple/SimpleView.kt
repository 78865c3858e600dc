/*
 * Draws a storage ring with a primary segment, a secondary segment and a remainder, each followed
 * by a 1-degree separator, and writes the formatted total in its centre. Data comes from setEntry
 * or setData, and each one invalidates. onSizeChanged derives the unit, stroke and bounds from the
 * width, and onDraw relies on them. The night mode is read once at construction and picks the
 * grey, separator and text colours. A tap forwards row_data_files to simpleListener.
 */
package com.mellaren.partition.simple

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.mellaren.partition.R
import unnamed.StorageUsage
import java.util.Locale

class SimpleView(context: Context, attr: AttributeSet) : View(context, attr) {

    /**
     * All three are derived from the width; for w=500, unitSize is 10 and strokeWidth is 100.
     */
    private var size = 0F
    private var unitSize = 0F
    private var strokeWidth = 0F
    private val arcBounds = RectF()
    private val arcPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.brand_orange)
        style = Paint.Style.STROKE
    }

    private val textPaint = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }
    private val path = Path()
    private val textBounds = Rect()
    /**
     * An undefined night mode is treated as light.
     */
    private val darkTheme = when(resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
        Configuration.UI_MODE_NIGHT_YES -> true
        Configuration.UI_MODE_NIGHT_NO -> false
        else -> false
    }
    private var totalSize = 0L
    private var primarySize = 0L
    private var secondarySize = 0L
    private val primaryColor = 0xFF00BCD4.toInt()
    private val secondaryColor = 0xFFFF9800.toInt()
    private val otherColor = if (darkTheme) 0xC0888888.toInt() else 0xFFD3D3D3.toInt()
    private val separatorColor = if (darkTheme) 0xFF444444.toInt() else 0xFFFFFFFF.toInt()

    /** A tap on the ring opens the internal storage's files (row_data_files). */
    var simpleListener: SimpleListener? = null

    init {
        textPaint.color = if (darkTheme) 0x50FFFFFF else 0x50000000
        setOnClickListener { simpleListener?.onRowSelected(R.id.row_data_files) }
    }

    /**
     * used fills the primary segment, system the secondary, and the rest of total the remainder.
     */
    fun setEntry(e: StorageUsage) {
        totalSize = e.total
        primarySize = e.used
        secondarySize = e.system
        invalidate()
    }

    /**
     * ContainerView's totals: apps (type 1) as primary, storage (type 2) as secondary, of the sum of
     * all sizes; the partition count is not drawn.
     */
    fun setData(partitions: Int, types: IntArray, sizes: LongArray) {
        // Example: types [1,2,1] with sizes [10,20,30] give a total of 60, primary 40, secondary
        // 20 and remainder 0.
        totalSize = sizes.sum()
        primarySize = types.indices.filter { types[it] == 1 }.sumOf { sizes[it] }
        secondarySize = types.indices.filter { types[it] == 2 }.sumOf { sizes[it] }
        invalidate()
    }

    /**
     * The same Path is reset and refilled on each draw, so it holds whichever arc was drawn last.
     */
    fun getPath() = path

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // The origin moves to the centre because arcBounds is centred on (0,0) and the text is
        // drawn at x=0.
        canvas.translate(size / 2, size / 2)
        textPaint.textSize = unitSize * 2
        // Android measures angles clockwise from three o'clock, so 270 is the top of the ring.
        var startAngle = 270F
        var indexSize = 0L
        var gap = 0F
        var i = 0
        while(true) {
            path.reset()
            // With no total, one full ring in the remainder colour is drawn and the segments are
            // skipped.
            if (totalSize == 0L) {
                path.addArc(arcBounds, startAngle, 360F)
                arcPaint.color = otherColor
                canvas.drawPath(path, arcPaint)
                break
            }
            when (i) {
                0 -> {
                    indexSize = primarySize
                    arcPaint.color = primaryColor
                }
                1 -> {
                    indexSize = secondarySize
                    arcPaint.color = secondaryColor
                }
                2 -> {
                    indexSize = totalSize - primarySize - secondarySize
                    arcPaint.color = otherColor
                }
            }
            // A zero-sized segment draws neither its arc nor a separator.
            if (indexSize != 0L) {
                val arcStart = startAngle + gap
                // Example of 25 primary and 50 secondary out of 100: the primary arc runs 270→360,
                // then a separator; the secondary starts at 361 and sweeps 180 to 541; the
                // remainder starts at 542 and its sweep becomes 630-542=88, ending at 630. The
                // last segment absorbs the separators' degrees.
                var sweepAngle = if (0 < totalSize) indexSize * 360F / totalSize else 0F
                // the last segment closes the ring back at the starting angle
                if (i == 2) sweepAngle += 360F + 270F - arcStart - sweepAngle
                path.addArc(arcBounds, arcStart, sweepAngle)
                canvas.drawPath(path, arcPaint)
                path.reset()
                startAngle = arcStart + sweepAngle
                // Each later segment starts 1 degree past the previous end, so it does not paint
                // over the separator.
                gap = 1F
                arcPaint.color = separatorColor
                path.addArc(arcBounds, startAngle, 1F)
                canvas.drawPath(path, arcPaint)
            }
            if (++i > 2) break
        }

        // The number is drawn 8 units tall, and its unit label is drawn 4 units tall, 8 units
        // lower.
        val sizeStrings = formatSize(totalSize)
        textPaint.textSize = 8 * unitSize
        textPaint.color = if (darkTheme) 0xFFFFFFFF.toInt() else 0xFF444444.toInt()
        textPaint.getTextBounds(sizeStrings.first, 0, sizeStrings.first.length, textBounds)
        // Adding half the text height as the baseline roughly centres the number vertically on the
        // origin.
        canvas.drawText(sizeStrings.first, 0F, textBounds.height().toFloat() / 2, textPaint)

        textPaint.textSize = 4 * unitSize
        textPaint.color = if (darkTheme) 0xA0FFFFFF.toInt() else 0xA0444444.toInt()
        textPaint.getTextBounds(sizeStrings.second, 0, sizeStrings.second.length, textBounds)
        canvas.drawText(sizeStrings.second, 0F, 8 * unitSize + textBounds.height().toFloat() / 2, textPaint)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        unitSize = w / 50F
        strokeWidth = unitSize * 10
        size = w.toFloat()
        // Insetting by half the stroke keeps the thick stroke inside the view. Only the width is
        // used, so both axes get the same bounds.
        arcBounds.set(-w/2F + (strokeWidth/2), -w/2F + (strokeWidth/2), w/2F - (strokeWidth/2),
            w/2F - (strokeWidth/2))
        arcPaint.strokeWidth = strokeWidth
        super.onSizeChanged(w, h, oldw, oldh)
    }

    companion object {
        @JvmStatic
        fun formatSize(s: Long): Pair<String, String>
                = when {
                // Values above 999 MiB show in GB, values from just above 999 KiB to 999 MiB show
                // in MB, and values from 0 to 999 KiB show in KB. For example, 1000 KiB gives "1"
                // MB and 1.5 GiB rounds to "2" GB. A negative size gives two empty strings.
                s > 999 * 1024 * 1024 -> {
                    String.format(Locale.US, "%.0f", s.toFloat() / (1024 * 1024 * 1024)) to "GB"
                }
                s >= 10 * 1024 * 1024 -> {
                    String.format(Locale.US, "%.0f", s.toFloat() / (1024 * 1024)) to "MB"
                }
                s > 999 * 1024 -> {
                    String.format(Locale.US, "%.0f", s.toFloat() / (1024 * 1024)) to "MB"
                }
                s >= 0 -> String.format(Locale.US, "%.0f", s.toFloat() / 1024) to "KB"
                else -> "" to ""
            }
    }
}
