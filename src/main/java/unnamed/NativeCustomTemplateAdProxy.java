/*
 * A Binder proxy with only a constructor, which binds the given IBinder under the native custom
 * template ad descriptor.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class NativeCustomTemplateAdProxy extends BaseBinderProxy implements IInterface {
    public NativeCustomTemplateAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd", 3);
    }
}
