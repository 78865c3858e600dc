package com.mellaren.partition.storage

/** What the partition tool's menu asks of the view model. */
object StorageContract {
    sealed class Action {
        class SelectAll(val select: Boolean) : Action()
        object CopyPartitionList : Action()
        object StopOperation : Action()
        object ResetSelections : Action()
        object ReloadPartitionsState : Action()
        class ShowMessage(val text: String) : Action()
        object EnableSimpleRoute : Action()
    }
}
