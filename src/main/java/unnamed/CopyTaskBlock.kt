/*
 * The three constructors fill the same fields with different meanings, and invoke casts them back
 * according to invoker. A field's real type therefore depends on which constructor ran. Job 1
 * marks the state busy, holds a wake lock and collects the copy flow. Its finally block undoes all
 * of that on success, failure or cancellation. Job 2 leaves r2d2 null and uses only the holder,
 * flag and sink.
 */
package unnamed

import com.mellaren.partition.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import java.nio.file.Path
import kotlin.jvm.internal.Ref

/**
 * Coroutine body for three jobs, picked by [invoker]:
 * 0 animates a value to 1 or 0 and then runs a callback,
 * 1 copies the selected entries into a folder,
 * 2 reports the outcome of a pending action and clears it.
 */
class CopyTaskBlock : suspend (CoroutineScope) -> Unit {
    val invoker: Int
    var r2d2: Any? = null
    val flag: Boolean
    val storageEntry: Any?
    val asyncBack: Any?

    constructor(animator: ProgressAnimator, flag: Boolean, spec: MotionSpec, onDone: () -> Unit) {
        invoker = 0
        r2d2 = animator
        this.flag = flag
        storageEntry = spec
        asyncBack = onDone
    }

    constructor(viewModel: StorageViewModel, target: Path, overwrite: Boolean, hadErrors: Ref.BooleanRef) {
        invoker = 1
        r2d2 = viewModel
        storageEntry = target
        flag = overwrite
        asyncBack = hadErrors
    }

    constructor(holder: PendingActionHolder, confirmed: Boolean, sink: ResultSink?) {
        invoker = 2
        storageEntry = holder
        flag = confirmed
        asyncBack = sink
    }

    override suspend fun invoke(scope: CoroutineScope) {
        when (invoker) {
            0 -> {
                val animator = r2d2 as ProgressAnimator
                animator.animateTo(if (flag) 1.0f else 0.0f, storageEntry as MotionSpec)
                @Suppress("UNCHECKED_CAST")
                (asyncBack as () -> Unit)()
            }
            1 -> {
                val p = storageEntry as Path
                val setter = asyncBack as Ref.BooleanRef
                val vm = r2d2 as StorageViewModel
                val fileDeleteElementList = vm.selected
                val fm = vm.uiState
                val fileLock = vm.wakeLocks
                try {
                    val wakeLock = fileLock.wakeLock()
                    if (wakeLock != null && !wakeLock.isHeld) {
                        // held for at most 30 minutes
                        wakeLock.acquire(1800000L)
                    }
                    // busy is set before the copy starts. finishedState clears it in the finally
                    // block, even after an exception.
                    fm.value = fm.value.copy(busy = true)
                    vm.fileOps.copy(fileDeleteElementList, p, flag)
                        .flowOn(Dispatchers.IO)
                        .collect(CopyProgressCollector(p, vm, setter, flag))
                } finally {
                    fm.value = finishedState(fm.value)
                    fileDeleteElementList.clear()
                    // setter is passed to CopyProgressCollector. If it is true once the copy ends,
                    // a copy_errors message is shown after the selection has been cleared.
                    if (setter.element) {
                        vm.onEvent(ShowMessage(StringResText(R.string.copy_errors)))
                    }
                    fileLock.release()
                }
            }
            else -> {
                val holder = storageEntry as PendingActionHolder
                // Nothing is emitted when no action is pending. Otherwise flag picks confirmed or
                // dismissed; a null sink drops the result, but the holder is still cleared.
                val value = (holder.value as PendingAction?) ?: return
                val result: PendingActionResult =
                    if (flag) PendingActionConfirmed(value) else PendingActionDismissed(value)
                (asyncBack as ResultSink?)?.emit(result)
                holder.value = null
            }
        }
    }

    companion object {
        fun finishedState(input: StorageItemState): StorageItemState =
            input.copy(busy = false, style = DefaultStyle.NONE)
    }
}
