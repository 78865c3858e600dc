/*
 * Runs an endless loop that suspends until the holder reports frame work, hands the CacheEvent a
 * FlushPayload built from collections created once per run, and then, under stateLock, takes a
 * snapshot of movedItems and clears the moved items, dependency maps, pending references and item
 * states together. The loop and both companion helpers share the holder's stateLock, so each
 * holder of that lock sees these collections either before or after a whole clearing step. A
 * waiting run parks its continuation in workContinuation.
 */
package unnamed

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class CacheFlushCoroutine(private val cacheHandler: ViewCompositionHolder) {
    suspend fun run(fn: CacheEvent) {
        invokeSuspend(fn)
    }

    suspend fun invokeSuspend(fn: CacheEvent) {
        // These collections are created once, before the loop, so every FlushPayload of this run
        // gets the same instances; nothing in this loop clears them between passes.
        val pendingList = ArrayList<Any?>()
        val appliedList = ArrayList<Any?>()
        val lateList = ArrayList<Any?>()
        val completedSet = SlotTable()
        val insertedSet = SlotTable()
        val modifiedSet = SlotTable()
        val modifiedView = SetView(modifiedSet)
        val disposedSet = SlotTable()

        // The loop never ends normally; it leaves only through an exception, such as cancellation
        // while suspended or a failure thrown by fn.process.
        while (true) {
            // Waits until any current holder of the lock has released it.
            synchronized(cacheHandler.stateLock) {
            }

            if (!cacheHandler.hasFrameWork()) {
                // Frame work is checked again under stateLock, so work that arrives between the
                // first check and storing workContinuation is not missed; the coroutine then
                // resumes itself at once.
                suspendCancellableCoroutine<Unit> { cont ->
                    val toResume = synchronized(cacheHandler.stateLock) {
                        if (cacheHandler.hasFrameWork()) {
                            cont
                        } else {
                            cacheHandler.workContinuation = cont
                            null
                        }
                    }
                    // The resume runs after stateLock is released, and only when work was found
                    // under the lock.
                    toResume?.resume(Unit)
                }
            }

            // Checked again after waking, so a wake-up with no frame work goes back to waiting
            // instead of calling fn.process.
            if (!cacheHandler.hasFrameWork()) {
                continue
            }

            val data = FlushPayload(
                cacheHandler,
                modifiedSet,
                disposedSet,
                pendingList,
                appliedList,
                completedSet,
                lateList,
                insertedSet,
                modifiedView
            )
            fn.process(data)

            // All clearing happens inside one lock section, so no other holder of stateLock sees
            // movedItems emptied while the dependency maps or pending references are still filled.
            val moved: ItemList = synchronized(cacheHandler.stateLock) {
                if (cacheHandler.movedItems.isNotEmpty()) {
                    val snapshot = ItemLists.copyOf(cacheHandler.movedItems)
                    cacheHandler.movedItems.clear()
                    val dependencies = cacheHandler.dependencyMap
                    (dependencies.keyMap as ItemMap).clear()
                    (dependencies.valueMap as ItemMap).clear()
                    cacheHandler.pendingReferences.clear()

                    val result = ItemList(snapshot.size)
                    val content = snapshot.content
                    val count = snapshot.size
                    for (i1 in 0 until count) {
                        val item = content[i1] as CacheItem
                        // The state can be null, as the nullable Pair type cast below allows.
                        val state = cacheHandler.itemStates.remove(item)
                        result.add(Pair(item, state))
                    }

                    // States left after removing the moved items' entries are dropped too, so
                    // itemStates starts each pass empty.
                    cacheHandler.itemStates.clear()
                    result
                } else {
                    // When nothing moved, a shared empty list is used instead of allocating a new
                    // one.
                    ItemListDefaults.EMPTY
                }
            }

            val movedContent = moved.content
            for (i1 in 0 until moved.size) {
                @Suppress("UNCHECKED_CAST")
                val (item, state) = movedContent[i1] as Pair<CacheItem, CacheState?>
            }

            // After each pass the frame counter goes back to 0 and the status is updated before
            // the loop waits again.
            cacheHandler.frameState.let { table ->
                val lock = table.counter as Counter
                lock.set(0)

                val monitor = table.status as StatusHolder
                monitor.update(StatusCode(4))
            }
        }
    }

    companion object {
        /**
         * All four tables and three lists are emptied under stateLock. Entries in list2, k and k3
         * are discarded and removed from the holder, entries in k1 are only released, and k2 is
         * just cleared. Each collection is cleared only after its loop, so no iteration changes
         * the collection it walks.
         */
        fun resetState(
            ym: ViewCompositionHolder,
            list: MutableList<Any?>,
            list1: MutableList<Any?>,
            list2: MutableList<CacheEntry>,
            k: SlotTable,
            k1: SlotTable,
            k2: SlotTable,
            k3: SlotTable
        ) {
            synchronized(ym.stateLock) {
                list.clear()
                list1.clear()

                list2.forEach {
                    it.discard()
                    ym.removeEntry(it)
                }
                list2.clear()

                k.forEachElement {
                    val entry = it as CacheEntry
                    entry.discard()
                    ym.removeEntry(entry)
                }
                k.clear()

                k1.forEachElement {
                    (it as CacheEntry).release()
                }
                k1.clear()

                k2.clear()

                k3.forEachElement {
                    val entry = it as CacheEntry
                    entry.discard()
                    ym.removeEntry(entry)
                }
                k3.clear()
            }
        }

        /**
         * The caller's list is cleared before taking the lock, and then the holder's pending items
         * are moved into it and cleared in one lock section, so no item is copied twice or lost
         * between copy and clear.
         */
        fun drainPending(list: MutableList<Any?>, ym: ViewCompositionHolder) {
            list.clear()
            synchronized(ym.stateLock) {
                ym.pendingItems.forEach { list.add(it as CacheItem) }
                ym.pendingItems.clear()
            }
        }

        // Visits every occupied slot; each metadata byte below 0x80 marks a full slot.
        private inline fun SlotTable.forEachElement(action: (Any?) -> Unit) {
            val elements = this.elements
            val metadata = this.metadata
            // With fewer than two metadata words, lastGroup is negative and nothing is visited.
            val lastGroup = metadata.size - 2
            if (lastGroup >= 0) {
                var group = 0
                while (true) {
                    var slots = metadata[group]
                    // A group that fails this bit test on the whole word is skipped without
                    // checking its single bytes.
                    if (slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                        // For any group before lastGroup, group - lastGroup is negative, its
                        // inverse is non-negative, and ushr 31 gives 0, so count is 8. At
                        // lastGroup the difference is 0, its inverse is -1, and ushr 31 gives 1,
                        // so count is 7.
                        val count = 8 - (group - lastGroup).inv().ushr(31)
                        for (slot in 0 until count) {
                            if ((slots and 0xffL) < 128L) {
                                // Each group covers 8 slots, so for example group 2, slot 3 reads
                                // elements[19].
                                action(elements[(group shl 3) + slot])
                            }
                            // This moves the next slot's metadata byte into the low 8 bits.
                            slots = slots shr 8
                        }
                        // Only the last group has a count below 8, so this ends the walk after it.
                        if (count != 8) {
                            break
                        }
                    }
                    if (group == lastGroup) {
                        break
                    }
                    group++
                }
            }
        }
    }
}
