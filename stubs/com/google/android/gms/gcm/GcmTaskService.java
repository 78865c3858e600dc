// Stand-in for GCM Network Manager's GcmTaskService (play-services-gcm is not served): no Play
// services deliver tasks to it; MyJobService runs the storage report through onRunTask.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {
    public abstract int onRunTask(TaskParams params);

    public void onInitializeTasks() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
