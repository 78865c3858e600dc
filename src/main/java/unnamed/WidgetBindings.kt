package unnamed

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

/** The views of layout widget_bar, as WidgetViewBinderFactory binds them. */
class WidgetBarBinding(
    val root: LinearLayout, val internalBar: ImageView, val internalDesc: TextView, val internalIcon: ImageView,
    val internalSize: TextView, val ivBlinker: ImageView, val sdcardBar: ImageView, val sdcardDesc: TextView,
    val sdcardHolder: LinearLayout, val sdcardIcon: ImageView, val sdcardSize: TextView, val widgetLayout: LinearLayout
)

/** The views of layout widget_circular, as WidgetViewBinderFactory binds them. */
class WidgetCircularBinding(
    val root: RelativeLayout, val widgetBackground: ImageView, val widgetIcon: ImageView,
    val widgetLevel: ImageView, val widgetText: TextView, val widgetUnits: TextView
)
