// Stand-in for GCM Network Manager (play-services-gcm is not served): it keeps the scheduled
// tasks of each service, one per tag, in this process; no Play services run them.
package com.google.android.gms.gcm;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GcmNetworkManager {
    private static GcmNetworkManager instance;
    private final Map<String, Map<String, PeriodicTask>> tasks = new HashMap<>();

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmNetworkManager();
        }
        return instance;
    }

    public synchronized void schedule(PeriodicTask task) {
        Map<String, PeriodicTask> byTag = tasks.get(task.serviceName);
        if (byTag == null) {
            tasks.put(task.serviceName, byTag = new HashMap<>());
        }
        byTag.put(task.tag, task);
    }

    public synchronized void cancelAllTasks(Class<? extends GcmTaskService> service) {
        tasks.remove(service.getName());
    }
}
