/*
 * Wraps a binder as a wx3 proxy for the named creator interface, passing 3 through to the
 * superclass.
 */
package unnamed;

import android.os.IBinder;

public final class MobileAdsSettingManagerProxy extends wx3 {
    public MobileAdsSettingManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator", 3);
    }
}
