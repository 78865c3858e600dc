/*
 * Turns the position of a Snackbar in a CoordinatorLayout into an upward offset for the
 * FrameLayout that uses this behaviour, and passes that offset to an OffsetListener. The
 * coordinator pairs the child with each SnackbarLayout, reports each of its moves, and then
 * reports its removal.
 */
package com.mellaren.mylibrary;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import org.jetbrains.annotations.NotNull;

public final class FrameLayoutBehaviour extends CoordinatorLayout.Behavior<FrameLayout> {
    private final OffsetListener offsetListener;

    public FrameLayoutBehaviour(OffsetListener offsetListener) {
        this.offsetListener = offsetListener;
    }

    @Override
    public boolean layoutDependsOn(@NotNull CoordinatorLayout parent,
                                   @NotNull FrameLayout child,
                                   @NotNull View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NotNull CoordinatorLayout parent,
                                          @NotNull FrameLayout child,
                                          @NotNull View dependency) {
        // The offset is negative while the Snackbar covers the bottom edge: a 120 px Snackbar at
        // translationY 0 gives -120, and at translationY 120 or more it gives 0.
        float offset = Math.min(0.0F, dependency.getTranslationY() - dependency.getHeight());
        if (offsetListener != null) offsetListener.onOffsetChanged(offset);
        return true;
    }

    @Override
    public void onDependentViewRemoved(@NotNull CoordinatorLayout parent,
                                       @NotNull FrameLayout child,
                                       @NotNull View dependency) {
        super.onDependentViewRemoved(parent, child, dependency);
        // For any non-negative height this is 0, which tells the listener to clear the offset.
        float offset = Math.min(0, dependency.getHeight());
        if (offsetListener != null) offsetListener.onOffsetChanged(offset);
    }
}
