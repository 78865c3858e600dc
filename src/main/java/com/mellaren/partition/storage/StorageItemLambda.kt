/*
 * Composes one list entry by index. It looks the item up in the view model's current items, picks
 * a row composable by the item's type code, and always follows it with a full-width divider. Each
 * branch sits in its own replaceable group with a distinct key, so Compose can change the row kind
 * at the same position without mixing up slots. The skip check and trace events follow the same
 * pattern as the other slot lambdas, but use mask 0x51 for this three-parameter signature.
 */
package com.mellaren.partition.storage

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/**
 * LazyColumn item slot. Dispatches to the correct row composable based on item type,
 * plus a divider below.
 */
internal class StorageItemLambda(
    private val screen: StorageScreen,
    private val index: Int,
    private val selection: State<Boolean>
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {

    fun renderItem(scope: LazyItemScope, composer: Composer, changed: Int) {
        // This skips only when the masked bits equal 0x10 and the composer allows it. For example,
        // changed = 0x10 gives 0x10 and may skip, while changed = 0x11 gives 0x11 and always
        // composes.
        if ((changed and 0x00000051 != 0x00000010) || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -528531910,
                    changed,
                    -1,
                    "com.mellaren.partition.storage.StorageScreen.StorageList.<anonymous>.<anonymous> (StorageScreen.kt:115)"
                )
            }
            val vm = screen.getViewModel()
            // index must lie inside items(). The lookup repeats on every composition, so it reads
            // the list as it stands at that moment.
            val item = vm.items()[index]
            // Type codes 0, 1, 3 and 4 each map to a row; any other code, 2 included, composes
            // nothing but the divider.
            when (item.type()) {
                0 -> {
                    composer.startReplaceableGroup(-209976539)
                    // Types 0 and 1 pad on every side with the screen padding, whereas types 3 and
                    // 4 pad only horizontally and set their height to the maximum intrinsic height
                    // of their content.
                    StorageScreen.invokeRowRoot(
                        screen,
                        item,
                        Modifier
                            .fillMaxWidth()
                            .padding(screen.getPadding()),
                        composer,
                        0x00000208
                    )
                    composer.endReplaceableGroup()
                }

                1 -> {
                    composer.startReplaceableGroup(-209976778)
                    // Rows receive the negation of isActive, so this flag is false for the up,
                    // directory and file rows while the view model is active.
                    StorageScreen.invokeRowUp(
                        screen,
                        item,
                        index,
                        !vm.isActive(),
                        Modifier
                            .fillMaxWidth()
                            .padding(screen.getPadding()),
                        composer,
                        0x00008008
                    )
                    composer.endReplaceableGroup()
                }

                3 -> {
                    composer.startReplaceableGroup(-209976303)
                    // Only directory rows receive a selection-visibility value, which
                    // isSelectionVisible derives from the shared selection state.
                    val selectionVisible = StorageScreen.isSelectionVisible(selection)
                    StorageScreen.invokeRowDir(
                        screen,
                        item,
                        index,
                        selectionVisible,
                        !vm.isActive(),
                        Modifier
                            .fillMaxWidth()
                            .height(IntrinsicSize.Max)
                            .padding(horizontal = screen.getPadding()),
                        composer,
                        0x00040008
                    )
                    composer.endReplaceableGroup()
                }

                4 -> {
                    composer.startReplaceableGroup(-209975793)
                    StorageScreen.invokeRowFile(
                        screen,
                        item,
                        index,
                        !vm.isActive(),
                        Modifier
                            .fillMaxWidth()
                            .height(IntrinsicSize.Max)
                            .padding(horizontal = screen.getPadding()),
                        composer,
                        0x00008008
                    )
                    composer.endReplaceableGroup()
                }

                else -> {
                    // An empty group is still opened and closed, so every type leaves a group at
                    // this point.
                    composer.startReplaceableGroup(-209975416)
                    composer.endReplaceableGroup()
                }
            }
            // A divider follows every item, including those that render no row. This function is
            // not composable, so the divider is composed through the item's composer.
            composableLambda(composer, -209975283, false, @Composable { Divider(modifier = Modifier.fillMaxWidth()) })
                .invoke(composer, 0)
            // This is guarded by the same tracing check as the start call, so start and end stay
            // paired.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * The scope is passed along, but renderItem never uses it.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, i: Int) =
        renderItem(scope, composer, i)
}
