package com.mellaren.partition.storage

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls the listState to the index provided by the view model.
 */
internal suspend fun runLoad(
    scope: CoroutineScope,
    screen: StorageScreen,
    listState: LazyListState
) {
    // The index is read once, and the call suspends until the scroll animation ends or is
    // cancelled.
    val index = screen.getViewModel().scrollIndex()
    listState.animateScrollToItem(index)
}
