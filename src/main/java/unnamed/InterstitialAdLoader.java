/*
 * Loads interstitial ads. The constructor builds one loader from a fixed interstitial size parcel,
 * the ad unit id and a fresh m34. Each loadAd stamps the request with the creation time, converts
 * it through zq2.c and hands it to that loader with the callback wrapped in cd4. A RemoteException
 * is logged and reported to the callback as an internal error with code 0.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class InterstitialAdLoader extends gg1 {
   public final long creationTime;
   public final Context context;
   public final zq2 adSize;
   public final d54 adLoader;

   public InterstitialAdLoader(Context context, String adUnitId) {
      m34 adapter = new m34();
      this.creationTime = System.currentTimeMillis();
      new AtomicLong();
      this.context = context;
      new AtomicReference<>(adUnitId);
      this.adSize = zq2.K;
      z04 clientApi = m14.e.b;
      zj4 sizeParcel = new zj4("interstitial_mb", 0, 0, true, 0, 0, null, false, false, false, false, false, false, false, false);
      clientApi.getClass();
      this.adLoader = (d54)new o04(clientApi, context, sizeParcel, adUnitId, adapter).d(context, false);
   }

   public final void loadAd(aa4 request, com.google.ads.mediation.a callback) {
      try {
         if (false) {
            throw (RemoteException)null;
         }

         d54 adLoader = this.adLoader;
         // With no loader the call returns without notifying the callback.
         if (adLoader != null) {
            request.j = this.creationTime;
            zq2 adSize = this.adSize;
            Context context = this.context;
            adSize.getClass();
            adLoader.l(zq2.c(context, request), new cd4(callback, this));
         }
      } catch (RemoteException e) {
         ii4.g(e);
         hr1 error = new hr1(0, "Internal Error.", "com.google.android.gms.ads", null, null);
         ((jm2)callback.b).h(error);
      }
   }
}
