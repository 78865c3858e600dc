/*
 * Composes a floating action button whose icon and click both depend on whether the screen's view
 * model reports itself active. Compose calls invoke with a composer and change flags.
 * renderBottomBar then decides whether to skip, wraps the work in optional trace events, and
 * composes the button through the given composer.
 */
package com.mellaren.partition.storage

import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import common.R
import kotlin.jvm.internal.Lambda

/**
 * Floating action button slot; the button toggles play/pause based on the view model state.
 */
internal class BottomBarLambda(
    private val screen: StorageScreen
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    fun renderBottomBar(composer: Composer, changed: Int) {
        // The body composes when the change bits under mask 0xb differ from 2 or when the composer
        // cannot skip. For example, changed = 2 gives 2 and 0xb = 2, so a skipping composer jumps
        // to the group end, while changed = 0 always composes.
        if ((changed and 0x0000000b != 0x00000002) || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -397927837,
                    changed,
                    -1,
                    "com.mellaren.partition.storage.StorageScreen.Effects.<anonymous>.<anonymous> (StorageScreen.kt:747)"
                )
            }
            // The icon is fixed for this composition: pause while active, play otherwise.
            val iconRes = if (screen.getViewModel().isActive()) R.drawable.ic_pause else R.drawable.ic_play
            // This function is not composable, so the button is composed through the slot's
            // composer.
            composableLambda(composer, -397927802, true, @Composable {
                // onClick reads the view model again when pressed, so it pauses or plays based on
                // the state at click time, not the state behind the shown icon.
                FloatingActionButton(
                    onClick = {
                        val vm = screen.getViewModel()
                        if (vm.isActive()) vm.controller().pause()
                        else vm.controller().play()
                    },
                    backgroundColor = MaterialTheme.colors.primary,
                    content = {
                        Icon(
                            painter = painterResource(iconRes),
                            contentDescription = null,
                            tint = Color.White
                        )
                    }
                )
            }).invoke(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(composer: Composer, i: Int) = renderBottomBar(composer, i)
}
