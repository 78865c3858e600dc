package com.mellaren.partition

import android.app.job.JobParameters
import android.app.job.JobService
import com.google.android.gms.gcm.TaskParams
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.BillingHelper

/**
 * The daily job 1 that MainActivityObserver schedules: the low-storage report of MyTaskService,
 * and the purchase re-check (SuspendStateMachine kind 4).
 */
class MyJobService : JobService() {
    private val scope = MainScope()

    override fun onStartJob(params: JobParameters): Boolean {
        MyTaskService(this).onRunTask(TaskParams("task_tag_storage_report"))
        // The stored purchase type is cleared, and set again by a purchase that the store reports
        // within 5000 ms; a timeout or no purchase leaves it empty.
        val billing = BillingHelper(this)
        scope.launch {
            billing.connectBilling()
            withTimeoutOrNull(5000L) { billing.state.first { it.type.isNotEmpty() } }
            billing.connection.endConnection()
            jobFinished(params, false)
        }
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        scope.cancel()
        return false
    }

    companion object {
        @JvmField
        var serviceFlag = 0
    }
}
