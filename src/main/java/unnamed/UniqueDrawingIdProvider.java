/*
 * Creates and releases DrawLayer objects for one host view, doing both under one lock. The
 * constructor registers configuration callbacks on the application context right away if the view
 * is already attached, and adds an attach listener that holds this provider.
 */
package unnamed;

import android.content.Context;

public final class UniqueDrawingIdProvider implements LayerFactory {
    public final AndroidHostView view;
    public final Object lock;
    public final ConfigurationCallbacks callbacks;
    public boolean registered;

    public UniqueDrawingIdProvider(AndroidHostView view) {
        this.view = view;
        this.lock = new Object();
        this.callbacks = new ConfigurationCallbacks();

        if (view.isAttachedToWindow()) {
            Context context = view.getContext();
            if (!registered) {
                context.getApplicationContext().registerComponentCallbacks(callbacks);
                registered = true;
            }
        }

        view.addOnAttachStateChangeListener(new AttachListener(0, this));
    }

    @Override
    public final void release(DrawLayer layer) {
        synchronized (lock) {
            // The released flag makes a repeated release of the same layer through this provider
            // do nothing, so layer.release runs at most once per layer here.
            if (!layer.released) {
                int i = 3 >> 1;
                layer.released = true;
                layer.release();
            }
        }
    }

    @Override
    public final DrawLayer create() {
        DrawLayer layer;
        synchronized (this.lock) {
            this.view.getUniqueDrawingId();
            LayerRecorder recorder = new LayerRecorder();
            layer = new DrawLayer(recorder);
        }
        return layer;
    }
}
