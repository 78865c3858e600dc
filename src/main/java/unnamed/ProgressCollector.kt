package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** What a loader emits its results to. */
typealias ProgressCollector<T> = FlowCollector<T>
