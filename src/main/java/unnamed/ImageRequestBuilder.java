/*
 * Collects the settings of an image request and turns them into a SessionRequest. A builder starts
 * empty from a context or copies an existing request. build fills each unset value from defaults
 * or from values derived from the context, and also stores the explicitly set values separately in
 * DefinedValues. The copy constructor reads those DefinedValues back, so a request rebuilt from
 * another keeps unset values unset instead of freezing the earlier fallbacks.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ImageRequestBuilder {
    public final Context context;
    /**
     * Source for the settings build does not take from this builder: bitmap config, cache policies
     * and dispatchers always, scale and precision when they are unset.
     */
    public RequestDefaults defaults;
    public Object data;
    public ImageTarget target;
    public ScalePolicy scale;
    public final List transformations;
    public PrecisionMode precision;
    /**
     * Holds a HeaderListBuilder whose build() result becomes the request headers; when it is null,
     * build uses HeaderDefaults.EMPTY.
     */
    public final HeaderListBuilder lifecycleSource;
    public final LinkedHashMap parameters;
    public final boolean allowHardware;
    public Boolean allowRgb565;
    public final boolean allowConversion;
    /**
     * Holds the extras builder copied from a request; build turns its map into immutable Extras,
     * or uses Extras.EMPTY when the field is null.
     */
    public final ExtrasBuilder memoryCache;
    public SizeSource sizeResolver;
    public ScaleKind scaleOf;
    /**
     * lifecycle and the two fallback fields hold values already resolved for a copied request;
     * build uses them only when nothing is set explicitly.
     */
    public LifecycleRef lifecycle;
    public SizeSource fallbackSizeResolver;
    public ScaleKind fallbackScale;

    public ImageRequestBuilder(Context context) {
        this.context = context;
        this.defaults = Defaults.INSTANCE;
        this.data = null;
        this.target = null;
        this.scale = null;
        this.transformations = EmptyList.INSTANCE;
        this.precision = null;
        this.lifecycleSource = null;
        this.parameters = null;
        this.allowHardware = true;
        this.allowRgb565 = null;
        this.allowConversion = true;
        this.memoryCache = null;
        this.sizeResolver = null;
        this.scaleOf = null;
        this.lifecycle = null;
        this.fallbackSizeResolver = null;
        this.fallbackScale = null;
    }

    /**
     * Takes scale, precision, size resolver, scale kind and allowRgb565 from the request's
     * DefinedValues, so only values that were set explicitly come back as explicit. Parameters are
     * copied into a new LinkedHashMap, so edits here leave the source request's map alone.
     */
    public ImageRequestBuilder(SessionRequest request, Context context) {
        this.context = context;
        this.defaults = request.defaults;
        this.data = request.data;
        this.target = request.target;
        DefinedValues defined = request.defined;
        this.scale = defined.scale;
        this.transformations = request.transformations;
        this.precision = defined.precision;
        this.lifecycleSource = request.headers.newBuilder();
        Map parameterMap = request.parameters.map;
        parameterMap.getClass();
        this.parameters = new LinkedHashMap(parameterMap);
        this.allowHardware = request.allowHardware;
        this.allowRgb565 = defined.allowRgb565;
        this.allowConversion = request.allowConversion;
        Extras extras = request.extras;
        this.memoryCache = new ExtrasBuilder(extras);
        this.sizeResolver = defined.sizeResolver;
        this.scaleOf = defined.scaleOf;

        // Resolved lifecycle, size resolver and scale belong to the source request's context, so
        // they are kept only when the context is the same object; otherwise build derives them
        // again from the new context.
        if (request.context == context) {
            this.lifecycle = request.lifecycle;
            this.fallbackSizeResolver = request.sizeResolver;
            this.fallbackScale = request.scale;
        } else {
            this.lifecycle = null;
            this.fallbackSizeResolver = null;
            this.fallbackScale = null;
        }
    }

    /**
     * For lifecycle, size resolver and scale kind, the order is: explicit value, then the value
     * carried over from a copied request, then one derived from the context. Scale and precision
     * fall back straight to the defaults.
     */
    public final SessionRequest build() {
        Object data = this.data;
        Object resolvedData = data == null ? Placeholders.NULL_DATA : data;
        ImageTarget target = this.target;
        RequestDefaults defaults = this.defaults;
        Bitmap.Config bitmapConfig = defaults.bitmapConfig;
        ScalePolicy scale = this.scale;
        ScalePolicy resolvedScale = scale == null ? defaults.scale : scale;
        PrecisionMode precision = this.precision;
        PrecisionMode resolvedPrecision = precision == null ? defaults.precision : precision;
        HeaderListBuilder headersBuilder = this.lifecycleSource;
        HeaderSet headers = headersBuilder != null ? headersBuilder.build() : null;
        if (headers == null) {
            headers = HeaderDefaults.EMPTY;
        } else {
            Bitmap.Config[] configs = HeaderDefaults.BITMAP_CONFIGS;
        }
        LinkedHashMap parameters = this.parameters;
        Tags tags = parameters != null ? new Tags(SuspendIntrinsics.toImmutableMap(parameters)) : null;
        Tags resolvedTags = tags == null ? Tags.EMPTY : tags;
        Boolean allowRgb565 = this.allowRgb565;
        boolean booleanValue;
        // An unset allowRgb565 becomes true.
        if (allowRgb565 != null) {
            booleanValue = allowRgb565;
        } else {
            this.defaults.getClass();
            booleanValue = true;
        }
        this.defaults.getClass();
        RequestDefaults currentDefaults = this.defaults;
        CacheMode memoryCachePolicy = currentDefaults.memoryCachePolicy;
        CacheMode diskCachePolicy = currentDefaults.diskCachePolicy;
        CacheMode networkCachePolicy = currentDefaults.networkCachePolicy;
        TaskDispatcher interceptorDispatcher = currentDefaults.interceptorDispatcher;
        TaskDispatcher fetcherDispatcher = currentDefaults.fetcherDispatcher;
        TaskDispatcher decoderDispatcher = currentDefaults.decoderDispatcher;
        TaskDispatcher transformationDispatcher = currentDefaults.transformationDispatcher;
        LifecycleRef lifecycle = this.lifecycle;
        Context requestContext = this.context;
        if (lifecycle == null) {
            // Unwraps context wrappers until a lifecycle owner is found.
            Context context = requestContext;
            // A LifecycleOwner ends the walk, and so does a context that is neither an owner nor a
            // wrapper; in either case a null lifecycle becomes GlobalLifecycle.
            while (true) {
                if (context instanceof LifecycleOwner) {
                    lifecycle = ((LifecycleOwner) context).getLifecycle();
                } else {
                    if (context instanceof ContextWrapper) {
                        context = ((ContextWrapper) context).getBaseContext();
                        continue;
                    }
                    lifecycle = null;
                }
                if (lifecycle == null) {
                    lifecycle = GlobalLifecycle.INSTANCE;
                }
                break;
            }
        }
        SizeSource sizeResolver = this.sizeResolver;
        SizeSource resolvedSizeResolver = sizeResolver;
        // With no explicit or carried-over resolver, sizes come from a DisplaySizeSource for the
        // request context.
        if (sizeResolver == null) {
            SizeSource fallback = this.fallbackSizeResolver;
            resolvedSizeResolver = fallback == null ? new DisplaySizeSource(requestContext) : fallback;
        }
        ScaleKind resolvedScaleKind = this.scaleOf;
        if (resolvedScaleKind == null) {
            resolvedScaleKind = this.fallbackScale;
            if (resolvedScaleKind == null) {
                // Only an explicitly set ViewSizeSource is examined here, not the fallback
                // resolver chosen above.
                View view = sizeResolver instanceof ViewSizeSource ? ((ViewSizeSource) sizeResolver).getView() : null;
                // A view-based resolver takes the kind from its ImageView: the fitting scale types
                // give FIT, any other FILL. With no such view, FIT is used.
                if (view instanceof ImageView) {
                    switch (((ImageView) view).getScaleType()) {
                        case FIT_START: case FIT_CENTER: case FIT_END: case CENTER_INSIDE:
                            resolvedScaleKind = ScaleKind.FIT;
                            break;
                        default:
                            resolvedScaleKind = ScaleKind.FILL;
                    }
                } else {
                    resolvedScaleKind = ScaleKind.FIT;
                }
            }
        }
        ExtrasBuilder extrasBuilder = this.memoryCache;
        Extras extras = extrasBuilder != null ? new Extras(SuspendIntrinsics.toImmutableMap(extrasBuilder.map)) : null;
        Extras resolvedExtras = extras == null ? Extras.EMPTY : extras;
        // DefinedValues gets the raw fields, nulls included, so it records which values were set
        // explicitly rather than the resolved ones.
        DefinedValues defined = new DefinedValues(this.sizeResolver, this.scaleOf, this.precision, this.scale, this.allowRgb565);
        RequestDefaults finalDefaults = this.defaults;
        return new SessionRequest(requestContext, resolvedData, target, bitmapConfig, resolvedScale, this.transformations, resolvedPrecision, headers, resolvedTags, this.allowHardware, booleanValue, false,
                this.allowConversion, memoryCachePolicy, diskCachePolicy, networkCachePolicy, interceptorDispatcher, fetcherDispatcher, decoderDispatcher, transformationDispatcher, lifecycle, resolvedSizeResolver,
                resolvedScaleKind, resolvedExtras, defined, finalDefaults);
    }
}
