package com.mellaren.partition.analyzer

import unnamed.TypeSummary

/** What the analyzer's scan tells its screen: running or not, one category's new totals, or all categories. */
sealed class AnalyzerState {
    class Loading(val running: Boolean) : AnalyzerState()
    class Progress(val position: Int, val entry: TypeSummary) : AnalyzerState()
    class Done(val entries: List<TypeSummary>) : AnalyzerState()
}

interface AnalyzerListener {
    fun onStateChanged(state: AnalyzerState)
}

/** What the analyzer's screen asks of its view model. */
interface AnalyzerVMI {
    fun start(listener: AnalyzerListener, mode: Int)
    fun stop()
    fun isRunning(): Boolean
    fun refresh()
    fun switchStorage(mode: Int)
    fun getFileTypes(): List<MutableList<String>>
    fun handleBack(): Boolean
    fun storageMode(): Int
}
