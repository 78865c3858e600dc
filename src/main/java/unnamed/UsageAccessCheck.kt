/*
 * Acts as a suspend callback that drives the view model's dragLogic, with type choosing the action
 * and delayMillis its amount.
 */
package unnamed

class UsageAccessCheck(
    private val viewModel: ViewModel,
    private val delayMillis: Long,
    private val type: Int
) : suspend (Any?) -> Any? {

    /**
     * Type 3 with zero delay reaches the else branch, which returns settle's result for the
     * argument's packedValue.
     */
    constructor(viewModel: ViewModel) : this(viewModel, 0L, 3)

    override suspend fun invoke(value: Any?): Any? {
        val dragLogic = viewModel.dragLogic
        when (type) {
            0 -> dragLogic.mutate(ValueCallback.UserInput, RefreshValue(delayMillis, null))
            1 -> dragLogic.dragBy(delayMillis, false)
            2 -> dragLogic.dragBy(delayMillis, true)
            // the remaining type takes its value from the invocation argument
            else -> return settle(dragLogic, (value as PackedVector).packedValue)
        }
        return Unit
    }
}
