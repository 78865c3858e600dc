package unnamed

// Error handler that refreshes the manager whatever the failure was.
internal fun ThreadingManager.refreshOnError(): suspend (Any?, Throwable) -> Unit = { _, _ ->
    refresh()
}

// Waits on the node; the flag is not used.
internal fun awaitNode(): suspend (Node, Boolean) -> Any? = { node, _ ->
    node.await()
}
