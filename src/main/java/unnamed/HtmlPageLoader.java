/*
 * Loads a fixed HTML document into a newly built WebView and reports a failure at most once
 * through a stored callback pair. load builds the view from components reached through the
 * reviewManager holder and logs timing events. It then turns JavaScript on and file and content
 * access off, stores the callbacks, starts the page load and schedules a delayed task. fail
 * consumes the stored callbacks and reports the failure, while logLoadError only records an error
 * event. The eventLogger is written only while isDestroyed is false.
 */
package unnamed;

import android.app.Application;
import android.app.Dialog;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class HtmlPageLoader {

    public final Application application;

    public final AdConfig config;

    public final ClickTracker clickTracker;

    public final HtmlContent htmlContent;

    public final or3 reviewManager;

    public final EventLogger eventLogger;

    public Dialog dialog;

    public AdWebView webView;

    public final AtomicBoolean timingStarted = new AtomicBoolean();

    /**
     * Holds the PendingLoad of the current load; load sets it and fail clears it atomically.
     */
    public final AtomicReference pendingCallback = new AtomicReference();

    public final AtomicReference pendingFailure = new AtomicReference();

    public final AtomicReference pendingSuccess = new AtomicReference();

    /**
     * When true, load, fail and logLoadError skip every eventLogger write, though loading and the
     * failure callback still go ahead.
     */
    public boolean isDestroyed = false;

    public HtmlPageLoader(Application application, AdConfig config, ClickTracker clickTracker, HtmlContent htmlContent, or3 reviewManager, EventLogger eventLogger) {
        super();
        this.application = application;
        this.config = config;
        this.clickTracker = clickTracker;
        this.htmlContent = htmlContent;
        this.reviewManager = reviewManager;
        this.eventLogger = eventLogger;
    }

    public final void load(OnLoadedCallback onLoaded, OnFailedCallback onFailed) {
        or3 reviewManager = this.reviewManager;
        AdConfig adConfig = (AdConfig) ((AppComponentHolder) reviewManager.g).get();
        Handler mainLooper = MainThread.handler;
        b43.p(mainLooper);
        ViewBridge get = ((ComponentProvider) reviewManager.h).get();
        this.webView = new AdWebView(adConfig, mainLooper, get);
        AdWebView adWebView = this.webView;
        EventLogger eventLogger = this.eventLogger;
        if (!this.isDestroyed) {
            ((Queue) eventLogger.loadTimes.get()).add(Long.valueOf(System.currentTimeMillis()));
        }
        // Colour 0 is fully transparent, so the page draws over whatever lies behind the view.
        adWebView.setBackgroundColor(0);
        WebSettings settings = adWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        adWebView.setWebViewClient(new HtmlWebViewClient(adWebView));
        if (!this.isDestroyed) {
            eventLogger.record((Queue) eventLogger.loadTimes.get(), 3, 2, null);
        }
        // The callbacks are stored before loadDataWithBaseURL is called, so fail can find them
        // once loading has begun.
        PendingLoad js37 = new PendingLoad(onLoaded, onFailed);
        this.pendingCallback.set(js37);
        WebView webView = this.webView;
        String baseURL = this.htmlContent.baseUrl;
        String str = this.htmlContent.html;
        String mimeType = "text/html";
        webView.loadDataWithBaseURL(baseURL, str, mimeType, "UTF-8", null);
        // The TimeoutRunnable gets the value 10 and this loader, and runs on the main handler
        // 10,000 ms (10 s) after the load starts.
        mainLooper.postDelayed(new TimeoutRunnable(10, this), (long)10000);
    }

    public final void fail(LoadError loadError) {
        // getAndSet(null) claims the callbacks atomically; a second fail, or one after they were
        // consumed, finds null and returns without logging or notifying.
        PendingLoad andSet = (PendingLoad)this.pendingCallback.getAndSet(null);
        if (andSet == null) {
            return;
        }
        if (!this.isDestroyed) {
            String message = loadError.getMessage();
            EventLogger eventLogger = this.eventLogger;
            eventLogger.record((Queue) eventLogger.failureTimes.get(), 4, 5, message);
        }
        andSet.notifyFailed(loadError.toResult());
    }

    public final void logLoadError(LoadError loadError) {
        if (this.isDestroyed) {
            return;
        }
        // A null error is still logged, with a null message.
        String str = (loadError == null) ? null : loadError.getMessage();
        EventLogger eventLogger = this.eventLogger;
        eventLogger.record((Queue)eventLogger.errorTimes.get(), 6, 7, str);
    }
}
