// Stand-in for GCM Network Manager's PeriodicTask (play-services-gcm is not served): what a task
// asks for, kept as given.
package com.google.android.gms.gcm;

import android.app.Service;

/**
 * Unlike the library, which rejects a task with no service or tag, build() checks nothing here,
 * and a missing service fails in getName with a NullPointerException.
 */
public class PeriodicTask {
    final String serviceName;
    final String tag;
    final long periodSeconds;
    final int requiredNetwork;
    final boolean requiresCharging;
    final boolean persisted;

    PeriodicTask(Builder b) {
        serviceName = b.service.getName();
        tag = b.tag;
        periodSeconds = b.period;
        requiredNetwork = b.network;
        requiresCharging = b.charging;
        persisted = b.persisted;
    }

    public static class Builder {
        private Class<? extends Service> service;
        private String tag;
        private long period;
        private int network;
        private boolean charging;
        private boolean persisted;

        public Builder setService(Class<? extends GcmTaskService> service) { this.service = service; return this; }
        public Builder setTag(String tag) { this.tag = tag; return this; }
        public Builder setPeriod(long seconds) { period = seconds; return this; }
        public Builder setRequiredNetwork(int network) { this.network = network; return this; }
        public Builder setRequiresCharging(boolean charging) { this.charging = charging; return this; }
        public Builder setPersisted(boolean persisted) { this.persisted = persisted; return this; }

        public PeriodicTask build() {
            return new PeriodicTask(this);
        }
    }
}
