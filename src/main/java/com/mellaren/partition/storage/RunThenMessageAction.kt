package com.mellaren.partition.storage

import kotlin.jvm.internal.Lambda

/**
 * Run an inner action then send event 2 with an empty text to the view model.
 */
internal class RunThenMessageAction(
    private val action: () -> Unit,
    private val screen: StorageScreen
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = runThenShowMessage()
    private fun runThenShowMessage() {
        action()
        // Sent after every invocation that gets past the inner action. An exception from that
        // action prevents it.
        screen.getViewModel().send(Pair(2, ""))
    }
}
