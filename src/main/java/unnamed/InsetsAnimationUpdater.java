/*
 * Animator listener that, on each frame, builds an intermediate window insets value between the
 * start and end insets for the types in typeMask. It then dispatches that value to the view
 * together with the animation state. The state's impl holds the progress: the raw animated
 * fraction is pushed into it first, and the fraction it returns drives the interpolation.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;
import java.util.List;

public final class InsetsAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        InsetsAnimationState state = this.animationState;
        InsetsAnimationImpl impl = state.impl;
        impl.setFraction(animatedFraction);
        float fraction = impl.currentFraction();
        PathInterpolator interpolator = InsetsAnimationCallbacks.defaultInterpolator;
        int i = Build.VERSION.SDK_INT;
        // The builder class is chosen by the running API level, checking the newest first, and
        // every builder starts from the start insets.
        InsetsBuilder builder = i >= 36 ? new InsetsBuilder36(this.startInsets)
                : i >= 35 ? new InsetsBuilder35(this.startInsets)
                : i >= 34 ? new InsetsBuilder34(this.startInsets)
                : i >= 31 ? new InsetsBuilder31(this.startInsets)
                : i >= 30 ? new InsetsBuilder30(this.startInsets)
                : new InsetsBuilder(this.startInsets);
        int i2 = 1;
        // Visits the ten single-bit type flags 1, 2, 4 and so on up to 512; types not in typeMask
        // keep their start values.
        while (i2 <= 512) {
            if ((this.typeMask & i2) == 0) {
                builder.setInsets(i2, this.startInsets.values.getInsets(i2));
            } else {
                InsetValues startValues = this.startInsets.values.getInsets(i2);
                InsetValues endValues = this.endInsets.values.getInsets(i2);
                float diffLeft = startValues.left - endValues.left;
                // Each side's amount is (start − end) × (1 − fraction), rounded by adding 0.5
                // before truncating. For example, a top going from 100 to 0 at fraction 0.25 gives
                // 75.
                float remaining = 1.0f - fraction;
                builder.setInsets(i2, WindowInsetsState.insetBy(startValues,
                        (int) (diffLeft * remaining + 0.5),
                        (int) ((startValues.top - endValues.top) * remaining + 0.5),
                        (int) ((startValues.right - endValues.right) * remaining + 0.5),
                        (int) ((startValues.bottom - endValues.bottom) * remaining + 0.5)));
            }
            i2 <<= 1;
        }
        WindowInsetsState insets = builder.build();
        // A single-element list holding this animation's state is dispatched along with the
        // insets.
        List list = Collections.singletonList(state);
        InsetsAnimationCallbacks.dispatchProgress(this.view, insets, list);
    }

    public final InsetsAnimationState animationState;
    public final WindowInsetsState startInsets;
    public final WindowInsetsState endInsets;
    public final int typeMask;
    public final View view;

    public InsetsAnimationUpdater(InsetsAnimationState animationState, WindowInsetsState startInsets,
            WindowInsetsState endInsets, int typeMask, View view) {
        this.animationState = animationState;
        this.startInsets = startInsets;
        this.endInsets = endInsets;
        this.typeMask = typeMask;
        this.view = view;
    }
}
