package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.mellaren.partition.widget.FlexWidget

/** Pictures for the widgets' RemoteViews, which take bitmaps rather than views. */
object WidgetBitmaps {

    /** The drawable drawn at w × h pixels. */
    @JvmStatic
    fun drawable(ctx: Context, w: Float, h: Float, @DrawableRes res: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(w.toInt().coerceAtLeast(1), h.toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        ContextCompat.getDrawable(ctx, res)!!.apply { setBounds(0, 0, bitmap.width, bitmap.height) }.draw(Canvas(bitmap))
        return bitmap
    }

    /** The drawable at w × h pixels, all in one colour. */
    fun icon(ctx: Context, color: Int, w: Float, h: Float, @DrawableRes res: Int) =
        drawable(ctx, w, h, res).also { Canvas(it).drawColor(color, PorterDuff.Mode.SRC_IN) }

    /** FlexWidget's usage bar (system and used shares of the width), scaled for the widget's size tier. */
    fun bar(ctx: Context, scale: Float, sys: Float, used: Float): Bitmap {
        val px = scale * ctx.resources.displayMetrics.density
        return Bitmap.createScaledBitmap(FlexWidget.createBarBitmap(ctx, sys, used), (100 * px).toInt(), (10 * px).toInt(), true)
    }
}
