/*
 * Runnable that forwards one lifecycle call of an ad view to a manager held by the view's
 * controller. Action 0 calls b with the label "pause", 1 calls V with "resume", and any other
 * value calls d with "destroy". Each branch reads the manager from controller field i when it runs
 * and skips the call if that is null. A RemoteException is passed to ii4.g, and an
 * IllegalStateException is reported through i54 for the view's context, tagged with the action's
 * label.
 */
package unnamed;

import android.os.RemoteException;

public final class BaseAdViewLifecycleRunnable implements Runnable {
    public final int action;
    public final tp adView;

    public BaseAdViewLifecycleRunnable(tp adView, int action) {
        this.action = action;
        this.adView = adView;
    }

    @Override
    public final void run() {
        int action = this.action;
        tp adView = this.adView;
        switch (action) {
            case 0:
                try {
                    zt1 controller = adView.f;
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        // The cast assumes i holds a d54; any other type throws
                        // ClassCastException, which neither catch block handles.
                        d54 manager = (d54) controller.i;
                        if (manager != null) {
                            manager.b();
                        }
                    } catch (RemoteException e) {
                        ii4.g(e);
                    }
                } catch (IllegalStateException e) {
                    // The label is the only thing that tells the three error reports apart.
                    i54.v(adView.getContext()).h(e, "BaseAdView.pause");
                }
                return;
            case 1:
                try {
                    zt1 controller = adView.f;
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        d54 manager = (d54) controller.i;
                        if (manager != null) {
                            manager.V();
                        }
                    } catch (RemoteException e) {
                        ii4.g(e);
                    }
                } catch (IllegalStateException e) {
                    i54.v(adView.getContext()).h(e, "BaseAdView.resume");
                }
                return;
            // Every action other than 0 and 1, negative values included, takes the destroy path.
            default:
                try {
                    zt1 controller = adView.f;
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        d54 manager = (d54) controller.i;
                        if (manager != null) {
                            manager.d();
                        }
                    } catch (RemoteException e) {
                        ii4.g(e);
                    }
                } catch (IllegalStateException e) {
                    i54.v(adView.getContext()).h(e, "BaseAdView.destroy");
                }
                return;
        }
    }
}
