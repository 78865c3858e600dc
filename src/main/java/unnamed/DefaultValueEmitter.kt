/*
 * Emits the first value that differs from defaultValue, otherwise defaultValue itself.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal fun Array<Flow<ValueState>>.firstNonDefault(): Flow<ValueState> =
    combine(*this) { values ->
        values.firstOrNull { it != defaultValue } ?: defaultValue
    }
