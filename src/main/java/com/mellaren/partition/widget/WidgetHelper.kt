package com.mellaren.partition.widget

import android.content.Context
import android.widget.Toast
import com.mellaren.partition.R

object WidgetHelper {
    /** On the first placement, tells how the widget is used, as WidgetConfigActivity does. */
    @JvmStatic
    fun onWidgetEnabled(ctx: Context) = Toast.makeText(ctx, R.string.widget_notice, Toast.LENGTH_LONG).show()
}
