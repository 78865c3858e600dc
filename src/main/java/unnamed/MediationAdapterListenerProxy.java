/*
 * Forwards mediation adapter listener callbacks across a Binder. Each method fills a fresh parcel
 * from obtainParcel with its arguments and passes it to transact with a fixed transaction code.
 * The descriptor given to the base class, the codes, and the order in which arguments are written
 * must all match what the remote side reads.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class MediationAdapterListenerProxy extends BaseBinderProxy implements MediationAdapterListener {
    public MediationAdapterListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener", 3);
    }

    @Override // unnamed.MediationAdapterListener
    public final void onAdOpened() {
        transact(obtainParcel(), 5);
    }

    @Override // unnamed.MediationAdapterListener
    public final void onAdClosed() {
        transact(obtainParcel(), 6);
    }

    @Override // unnamed.MediationAdapterListener
    public final void onAppEvent(String str, String str2) {
        Parcel parcel = obtainParcel();
        // The two strings are written in parameter order; swapping these writes would swap the
        // values the receiver reads.
        parcel.writeString(str);
        parcel.writeString(str2);
        transact(parcel, 9);
    }

    @Override // unnamed.MediationAdapterListener
    public final void onAdFailedToLoad(int i) {
        Parcel parcel = obtainParcel();
        parcel.writeInt(i);
        transact(parcel, 3);
    }

    @Override // unnamed.MediationAdapterListener
    public final void onRewarded(RewardItem reward) {
        Parcel parcel = obtainParcel();
        // The reward is written with ParcelHelper.writeParcelable under code 23, while the related
        // onRewardVerified uses code 22.
        ParcelHelper.writeParcelable(parcel, reward);
        transact(parcel, 23);
    }

    @Override // unnamed.MediationAdapterListener
    public final void onRewardVerified(int i, String str) {
        Parcel parcel = obtainParcel();
        parcel.writeInt(i);
        parcel.writeString(str);
        transact(parcel, 22);
    }

    @Override // unnamed.MediationAdapterListener
    public final void onAdLoaded() {
        transact(obtainParcel(), 1);
    }

    @Override // unnamed.MediationAdapterListener
    public final void onAdClicked() {
        transact(obtainParcel(), 2);
    }

    @Override // unnamed.MediationAdapterListener
    public final void onAdImpression() {
        transact(obtainParcel(), 8);
    }

    @Override // unnamed.MediationAdapterListener
    public final void onNativeTemplateAd(NativeCustomTemplateAdProxy nativeCustomTemplateAdProxy, String str) {
        Parcel parcel = obtainParcel();
        // The template ad proxy is written through ParcelHelper.writeInterface, followed by the
        // string.
        ParcelHelper.writeInterface(parcel, nativeCustomTemplateAdProxy);
        parcel.writeString(str);
        transact(parcel, 10);
    }
}
