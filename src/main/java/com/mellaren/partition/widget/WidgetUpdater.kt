package com.mellaren.partition.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

/** BarService's work: one refresh of every placed bar widget. */
class WidgetUpdater(private val ctx: Context) {
    suspend fun update() {
        val ids = AppWidgetManager.getInstance(ctx).getAppWidgetIds(ComponentName(ctx, BarWidget::class.java))
        ids.forEach { BarWidget().updateWidgetOnce(ctx, it) }
    }
}
