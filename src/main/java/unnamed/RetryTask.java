/*
 * Runnable that makes one upload attempt for a request at a given retry count. It runs a guarded
 * section, then checks the active network: with no connection it reschedules through another
 * guarded section, otherwise it asks the owner to upload. A SectionException reschedules the
 * request with the retry count plus one. onComplete runs on every exit, including the early return
 * and the failure path.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class RetryTask implements Runnable {
    public final UploadScheduler owner;
    public final UploadRequest request;
    public final int retryCount;
    public final Runnable onComplete;

    public RetryTask(UploadScheduler owner, UploadRequest request, int retryCount, Runnable onComplete) {
        this.owner = owner;
        this.request = request;
        this.retryCount = retryCount;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        UploadScheduler owner = this.owner;
        UploadRequest request = this.request;
        int retryCount = this.retryCount;
        Runnable onComplete = this.onComplete;
        SectionGuard guard = (SectionGuard) owner.guard;
        try {
            guard.runSection(new GuardedSection((SectionGuard) owner.source, 1));
            // Asks the system connectivity service for the active network; null means there is no
            // network at all, which counts as disconnected.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((Context) owner.context).getSystemService("connectivity")).getActiveNetworkInfo();
            boolean connected = false;
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                connected = true;
            }
            if (!connected) {
                guard.runSection(new RescheduleSection(owner, request, retryCount));
                return;
            }
            owner.attemptUpload(request, retryCount);
        } catch (SectionException e) {
            ((RetryScheduler) owner.retryScheduler).schedule(request, retryCount + 1, false);
        } finally {
            onComplete.run();
        }
    }
}
