/*
 * Holds one animated float and moves it to the value tied to the current source: first, second and
 * third sources each pick their own field, and any other source or none picks the default.
 * updateSource animates there through AnimationRunner and also passes it the previous source,
 * while refresh writes the current source's value straight into the holder without animating.
 */
package unnamed

class AnimatedFloatState(
    dv: Float,
    v1: Float,
    v2: Float,
    v3: Float
) {

    var defaultValue = dv
    var firstValue = v1
    var secondValue = v2
    var thirdValue = v3
    val stateHolder = StateHolder(AnimationValue(dv), AnimationDefaults.defaultSpec)

    var previousSource: UpdateSource? = null
    var currentSource: UpdateSource? = null

    suspend fun updateSource(newSource: UpdateSource) {

        val sh = stateHolder
        val prev = previousSource

        currentSource = newSource
        val updateValue = when (currentSource) {

            is FirstSource -> firstValue
            is SecondSource -> secondValue
            is ThirdSource -> thirdValue
            else -> defaultValue
        }

        val value = sh.flow.value.current

        // A target equal to the held value skips the animation, so repeating the same source does
        // no work.
        if (!AnimationValue.isSame(value, updateValue)) {

            try {

                AnimationRunner.animate(sh, updateValue, prev, newSource)
            } finally {

                // The finally block records the source even when the animation is cancelled or
                // throws.
                previousSource = newSource
            }
        }

        previousSource = newSource
    }

    suspend fun refresh() {

        val source = currentSource
        val v = when (source) {

            is FirstSource -> firstValue
            is SecondSource -> secondValue
            is ThirdSource -> thirdValue
            else -> defaultValue
        }

        val sh = stateHolder

        val value = sh.flow.value.current

        // The holder is only updated when a field has changed for the active source.
        if (AnimationValue.isSame(value, v)) return

        try {

            sh.update(AnimationValue(v))
        } finally {

            previousSource = currentSource
        }
    }
}
