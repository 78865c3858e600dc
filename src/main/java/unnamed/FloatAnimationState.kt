/*
 * Runs a fling for a float value and reports where it ended. animate passes a no-op callback to
 * animateFloatResult, which calls animateOnDispatcher. That method runs a FlingBlock on the motion
 * context, calls the callback with 0f, and its result becomes a Float. Equality compares the spec
 * by equals but the lane by identity, and the companion picks how a fling approaches its target.
 */
package unnamed

import kotlinx.coroutines.withContext
import kotlin.math.abs

class FloatAnimationState(
    private val lane: Lane,
    private val animationSpec: FlingSpec,
) : FloatAnimation {
    private val dispatcher = MotionDefaults.motionContext
    override suspend fun animate(fv: FlingScope, f: Float): Float {
        return animateFloatResult(fv, f, ComposeEffects.noOp)
    }

    /**
     * Runs the fling block on [dispatcher], then invokes [z] with zero.
     */
    suspend fun animateOnDispatcher(
        fv: FlingScope,
        f: Float,
        z: ComposableCallback,
    ): FlingResult {
        return withContext(dispatcher, FlingBlock(this, f, z, fv, null)).also {
            z.invoke(0f)
        }
    }

    suspend fun animateFloatResult(
        fv: FlingScope,
        f: Float,
        z: ReportCallback,
    ): Float {
        val c = animateOnDispatcher(fv, f, z)
        // A zero offset returns 0f without reading state.value, so no cast is attempted in that
        // case.
        return if (c.offset != 0f) (c.state.value as Number).toFloat() else 0f
    }

    override fun equals(other: Any?): Boolean {
        if (other !is FloatAnimationState) return false
        if (other.animationSpec != animationSpec) return false
        return other.lane === lane
    }

    override fun hashCode(): Int {
        var result = animationSpec.hashCode()
        result = 31 * result + SnapDefaults.spec.hashCode()
        result = 31 * result + lane.hashCode()
        return result
    }

    companion object {
        @JvmStatic
        suspend fun animateFloatValue(
            l: FloatAnimationState,
            fv: FlingScope,
            f: Float,
            f1: Float,
            i: AnimationParams,
        ): Any =
            when {
                // If either magnitude is zero, no approach runs and the state is built straight
                // from both values.
                abs(f) == 0f || abs(f1) == 0f -> Animations.stateOf(f, f1)
                abs(SnapDefaults.spec.targetValue(0f, f1)) >= abs(f) ->
                    TargetApproach(9).approach(fv, f, f1, i).state

                else -> DecayApproach(5, l.animationSpec).approach(fv, f, f1, i).state
            }
    }
}
