package com.mellaren.partition

import android.app.job.JobParameters
import android.app.job.JobService
import com.google.android.gms.gcm.TaskParams

/**
 * The daily job 1 that MainActivityObserver schedules: the low-storage report of MyTaskService.
 */
class MyJobService : JobService() {

    override fun onStartJob(params: JobParameters): Boolean {
        MyTaskService(this).onRunTask(TaskParams("task_tag_storage_report"))
        return false
    }

    override fun onStopJob(params: JobParameters) = false

    companion object {
        @JvmField
        var serviceFlag = 0
    }
}
