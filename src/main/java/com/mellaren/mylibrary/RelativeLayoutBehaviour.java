/*
 * Reports, through an OffsetListener, how much of a RelativeLayout's bottom area a Snackbar covers
 * inside a CoordinatorLayout. The coordinator calls layoutDependsOn to link the two views,
 * onDependentViewChanged on every Snackbar move, and onDependentViewRemoved once the Snackbar is
 * dismissed.
 */
package com.mellaren.mylibrary;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import org.jetbrains.annotations.NotNull;

public final class RelativeLayoutBehaviour extends CoordinatorLayout.Behavior<RelativeLayout> {
    private final OffsetListener offsetListener;

    public RelativeLayoutBehaviour(OffsetListener offsetListener) {
        this.offsetListener = offsetListener;
    }

    @Override
    public boolean layoutDependsOn(@NotNull CoordinatorLayout parent,
                                   @NotNull RelativeLayout child,
                                   @NotNull View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NotNull CoordinatorLayout parent,
                                          @NotNull RelativeLayout child,
                                          @NotNull View dependency) {
        // translationY minus height is capped at 0: an 80 px Snackbar half slid in (translationY
        // 40) gives -40, and a fully hidden one (translationY 80) gives 0.
        float offset = Math.min(0.0F, dependency.getTranslationY() - dependency.getHeight());
        if (offsetListener != null) offsetListener.onOffsetChanged(offset);
        return true;
    }

    @Override
    public void onDependentViewRemoved(@NotNull CoordinatorLayout parent,
                                       @NotNull RelativeLayout child,
                                       @NotNull View dependency) {
        super.onDependentViewRemoved(parent, child, dependency);
        // Math.min here compares two ints; for a non-negative height the result is 0, widened to
        // float.
        float offset = Math.min(0, dependency.getHeight());
        if (offsetListener != null) offsetListener.onOffsetChanged(offset);
    }
}
