package com.mellaren.partition.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.mellaren.partition.R

/** The views of layout/widget_help.xml: the storage choice of the Big and Storage widgets. */
class WidgetHelpBinding(val root: View) {
    @JvmField val cbInternal: CheckBox = ViewCompat.requireViewById(root, R.id.cb_internal)
    @JvmField val cbExternal: CheckBox = ViewCompat.requireViewById(root, R.id.cb_external)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            WidgetHelpBinding(inflater.inflate(R.layout.widget_help, parent, attach))
    }
}

/** The small widget's layout, shown as a preview: its picture. */
class SmallWidgetBinding(root: View) {
    @JvmField val widgetImage: ImageView = ViewCompat.requireViewById(root, R.id.small_widget_image)

    companion object {
        @JvmStatic fun bind(root: View) = SmallWidgetBinding(root)
    }
}

/** The big widget's layout, shown as a preview: its level picture, figure and units. */
class BigWidgetBinding(root: View) {
    @JvmField val widgetImage: ImageView = ViewCompat.requireViewById(root, R.id.widget_level)
    @JvmField val widgetText: TextView = ViewCompat.requireViewById(root, R.id.widget_text)
    @JvmField val widgetUnits: TextView = ViewCompat.requireViewById(root, R.id.widget_units)

    companion object {
        @JvmStatic fun bind(root: View) = BigWidgetBinding(root)
    }
}
