/*
 * Supplies suspend blocks and a function for a storage list: a stepped scroll animation toward a
 * target, a filtered, path-deduplicated and sorted entry list, and refreshItems, which inserts a
 * folder entry's children into the shared state right after that entry while isLoading is held
 * true.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal fun ScrollAnimator.stepAnimation(target: Int): suspend StepScope.() -> Unit = {
    val step = StepCallback(1, this, this@stepAnimation)
    animateSteps(step, target, 100, settings.value.spec)
}

internal fun EntryRepository.collectDistinctItems(section: Int, type: Int): suspend CoroutineScope.() -> List<StorageEntry> = {
    val passed = entries.filter { it.section == section && type == it.type }
    passed.distinctBy { it.path }.sortedWith(SelectorComparator(3, EntryOrder(this, 1)))
}

internal suspend fun refreshItems(repo: RefreshItemsHost, entry: StorageEntry) {
    val selfPath = entry.path
    try {
        repo.state.value = repo.state.value.copy(isLoading = true)
        // Position of the folder entry the children are inserted after.
        val index = repo.currentState().items.indexOfFirst { it.path == selfPath && it.type == 6 }
        // Nothing is loaded when no type-6 entry has this path.
        if (index != -1) {
            val repository = repo.repository
            val section = repo.currentState().section
            val kind = repo.currentState().kind
            val children = withContext(AppDispatchers.background) {
                repository.loadChildren(section, kind, selfPath)
            }
            for (child in children) {
                val value = repo.state.value
                // Every child is passed the same position, index + 1, and the state is rewritten
                // once per child.
                repo.state.value = value.copy(items = plusEntry(value.items, EntryInsert(child, index + 1)))
            }
        }
    } finally {
        repo.state.value = repo.state.value.copy(isLoading = false)
    }
}
