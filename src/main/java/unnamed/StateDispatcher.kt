/*
 * Walks the delegates in order, telling the controller to emit a change for IN_PROGRESS, a final
 * value for FINISH, and nothing for LOADING.
 */
package unnamed

internal suspend fun Array<AbstractDelegate>.runStates(controller: SelectionUpdater, scope: DefaultValueEmitter) {
    for (index in indices) {
        when (get(index)) {
            AbstractDelegate.LOADING -> {}
            AbstractDelegate.IN_PROGRESS -> controller.emitChanged(scope, index)
            AbstractDelegate.FINISH -> controller.emitFinal(scope, index)
        }
    }
}
