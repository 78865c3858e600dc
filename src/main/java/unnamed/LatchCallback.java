/*
 * Task listener that releases a single-count latch when a task succeeds, fails or is cancelled. A
 * waiting thread can therefore block on latch until the task settles by any of the three paths.
 * mode selects a branch in the constructor and in each callback, but every branch does the same
 * work.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class LatchCallback implements
        OnCanceledListener, OnFailureListener, OnSuccessListener {
    public final CountDownLatch latch;
    public final int mode;

    public LatchCallback(int mode) {
        this.mode = mode;
        switch (mode) {
        case 1: {
            // With a count of 1, the first callback releases all waiters. Later countDown calls
            // leave the count at zero and have no further effect.
            latch = new CountDownLatch(1);
            break;
        }
        default: {
            latch = new CountDownLatch(1);
            break;
        }
        }
    }

    @Override
    public final void onSuccess(Object result) {
        switch (mode) {
        case 0: {
            latch.countDown();
            break;
        }
        default: {
            latch.countDown();
            break;
        }
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (mode) {
        case 0: {
            latch.countDown();
            break;
        }
        default: {
            latch.countDown();
            break;
        }
        }
    }

    @Override
    public final void onCanceled() {
        switch (mode) {
        case 0: {
            latch.countDown();
            break;
        }
        default: {
            latch.countDown();
            break;
        }
        }
    }
}
