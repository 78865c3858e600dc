/*
 * Turns banner ad callbacks into calls on a remote listener. Each event method casts the stored
 * listener to BannerListenerBridge. Except for load failures, it then checks that it runs on the
 * main thread, logs the event and calls the matching method on the bridge's delegate, cast to
 * RemoteAdListener. A RemoteException from that call is logged as a warning and not rethrown, so a
 * failing remote end does not stop the ad callback. Load failures go to the bridge's own
 * onAdFailedToLoad instead.
 */
package unnamed;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

/**
 * Forwards banner ad events to the mediation listener.
 */
public final class AdListenerForwarder extends BaseAdListener
{
    /**
     * Must be a BannerListenerBridge when an event arrives, because every callback casts it and
     * would otherwise throw ClassCastException.
     */
    public final BannerEventListener listener;

    public AdListenerForwarder(AbstractAdViewAdapter adapter, BannerEventListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onAdClicked()
    {
        BannerListenerBridge bridge = (BannerListenerBridge) listener;
        // The thread check comes before logging and forwarding, and the same check leads every
        // forwarded event except onAdFailedToLoad.
        ThreadAsserts.assertMainThread();
        AdsLogger.info("Adapter called onAdClicked.");
        try
        {
            if (false)
            {
                throw (RemoteException) null;
            }
            ((RemoteAdListener) bridge.delegate).onAdClicked();
        }
        catch (RemoteException e)
        {
            // Only RemoteException is caught here; any runtime exception thrown by the delegate
            // still reaches the caller.
            AdsLogger.warnException(e);
        }
    }

    @Override
    public final void onAdClosed()
    {
        BannerListenerBridge bridge = (BannerListenerBridge) listener;
        ThreadAsserts.assertMainThread();
        AdsLogger.info("Adapter called onAdClosed.");
        try
        {
            if (false)
            {
                throw (RemoteException) null;
            }
            ((RemoteAdListener) bridge.delegate).onAdClosed();
        }
        catch (RemoteException e)
        {
            AdsLogger.warnException(e);
        }
    }

    /**
     * Unlike the other events, this one skips the local thread check and log and hands the error
     * object wholly to the bridge.
     */
    @Override
    public final void onAdFailedToLoad(AdError error)
    {
        ((BannerListenerBridge) listener).onAdFailedToLoad(error);
    }

    @Override
    public final void onAdLoaded()
    {
        BannerListenerBridge bridge = (BannerListenerBridge) listener;
        ThreadAsserts.assertMainThread();
        AdsLogger.info("Adapter called onAdLoaded.");
        try
        {
            if (false)
            {
                throw (RemoteException) null;
            }
            ((RemoteAdListener) bridge.delegate).onAdLoaded();
        }
        catch (RemoteException e)
        {
            AdsLogger.warnException(e);
        }
    }

    @Override
    public final void onAdOpened()
    {
        BannerListenerBridge bridge = (BannerListenerBridge) listener;
        ThreadAsserts.assertMainThread();
        AdsLogger.info("Adapter called onAdOpened.");
        try
        {
            if (false)
            {
                throw (RemoteException) null;
            }
            ((RemoteAdListener) bridge.delegate).onAdOpened();
        }
        catch (RemoteException e)
        {
            AdsLogger.warnException(e);
        }
    }
}
