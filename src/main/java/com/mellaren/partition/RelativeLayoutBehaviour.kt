/*
 * Turns a Snackbar's position in the CoordinatorLayout into an offset at or below zero for the
 * optional listener, so the RelativeLayout child can move clear of it.
 */
package com.mellaren.partition

import android.view.View
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import kotlin.math.min

class RelativeLayoutBehaviour(private val callback: AppBarOffsetListener?) : CoordinatorLayout.Behavior<RelativeLayout>() {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: RelativeLayout, dependency: View): Boolean
            = dependency is Snackbar.SnackbarLayout

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: RelativeLayout, dependency: View): Boolean {
        // Example: a 120px Snackbar at translationY 0 gives -120, and sliding out to translationY
        // 120 gives 0.
        callback?.onOffsetChanged(min(0F, dependency.translationY - dependency.height))
        return true
    }

    override fun onDependentViewRemoved(parent: CoordinatorLayout, child: RelativeLayout, dependency: View) {
        super.onDependentViewRemoved(parent, child, dependency)
        // Any non-negative height yields 0, which resets the offset once the Snackbar is gone.
        callback?.onOffsetChanged(min(0, dependency.height).toFloat())
    }
}
