/*
 * Static helpers of two kinds. Some are composable functions that draw a surface, a dial toggle
 * and an animated offset through a UiComposer. Others are plain utilities that draw arc paths,
 * escape bytes, find child views, read bounded system properties, reject null array slots and
 * retry a field compare-and-set. Each composable opens a restart group under a constant key,
 * builds a dirty mask from the changed bits, then either emits content or skips to the group end.
 * It then stores a restart lambda on the returned scope. The arc helpers reset and reuse the
 * single path held by a DialState, so calls on one state must not overlap.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ComposeHelpers
{
    public static final int INDEX_NONE = 0;

    public static final void Surface(final UiModifier modifier, final ComposableContent content, final UiComposer composer, final int changed) {
        composer.startRestartGroup(-1854833411);
        // The low bits start at 4 when the modifier changed and at 2 when it did not, then the
        // caller's changed bits are merged in. With changed = 16 and an unchanged modifier, dirty
        // = 18, so (dirty & 0x13) != 18 is false. With changed = 0, dirty is 2 and the test is
        // true.
        final int dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Object remembered = composer.rememberedValue();
            // The layout policy is stored only on first composition, while the slot still holds
            // the EMPTY sentinel; later passes read back the stored value.
            if (remembered == ComposerSentinels.EMPTY) {
                remembered = LayoutPolicies.DEFAULT;
                composer.updateRememberedValue(remembered);
            }
            final LayoutPolicy policy = (LayoutPolicy) remembered;
            final int hashCode = Long.hashCode(composer.compoundKeyHash);
            final LocalValueMap locals = composer.currentLocals();
            final UiModifier materialized = ModifierMaterializer.materialize(composer, modifier);
            final NodeFactory factory = NodeSetters.FACTORY;
            composer.startReusableNode();
            // A new node is created only while inserting; on recomposition the existing node is
            // reused instead.
            if (composer.inserting) {
                composer.createNode(factory);
            }
            else {
                composer.useNode();
            }
            NodeUpdater.set(NodeSetters.SET_POLICY, composer, policy);
            NodeUpdater.set(NodeSetters.SET_LOCALS, composer, locals);
            NodeUpdater.set(NodeSetters.SET_KEY_HASH, composer, (Object) hashCode);
            NodeUpdater.update(composer, NodeSetters.ON_UPDATE);
            NodeUpdater.set(NodeSetters.SET_MODIFIER, composer, materialized);
            // Content runs after the node's policy, locals, key hash and modifier are set, and
            // before end(true) closes the node opened by startReusableNode.
            content.invoke(composer, 6);
            composer.end(true);
        }
        else {
            composer.skipToGroupEnd();
        }
        // A null scope means there is nothing to register. Otherwise the lambda captures the
        // original changed value and both arguments, so this function can be run again with them.
        final RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new RestartLambda(changed, 24, modifier, content);
        }
    }
    
    public static final void AnimatedToggle(final boolean checked, final UiModifier modifier, final UiComposer composer, final int changed) {
        composer.startRestartGroup(704033207);
        final int dirty = (composer.changedBoolean(checked) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Object remembered = composer.rememberedValue();
            if (remembered == ComposerSentinels.EMPTY) {
                // The DialState is built from checked only on first composition. Later changes to
                // checked do not rebuild it, and reach the content only through the lambda's own
                // checked argument.
                remembered = new DialState(checked);
                composer.updateRememberedValue(remembered);
            }
            final DialState state = (DialState) remembered;
            final LocalKey densityKey = CompositionLocals.LOCAL_DENSITY;
            ((DensityScope) composer.consume(densityKey)).getDensity();
            ((DensityScope) composer.consume(densityKey)).getFontScale();
            // Read on each execution and captured by the content lambda together with state and
            // checked.
            final long contentColor = ((ThemeColors) composer.consume(ThemeLocals.LOCAL_COLORS)).contentColor;
            SurfaceComposable.surface(modifier, null, ColorValues.SURFACE_COLOR, 0L, 0.0f, ComposableLambdaSupport.composableLambda(2026340980, new ToggleContentLambda(state, checked, contentColor), composer), composer, 12583302, 122);
        }
        else {
            composer.skipToGroupEnd();
        }
        final RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ToggleRestartLambda(checked, modifier, changed, 3);
        }
    }
    
    public static final void AnimatedOffset(final float value, final UiModifier modifier, final UiComposer composer, final int changed) {
        composer.startRestartGroup(1949309525);
        final int dirty = (composer.changedFloat(value) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Object remembered = composer.rememberedValue();
            final EmptyMarker empty = ComposerSentinels.EMPTY;
            if (remembered == empty) {
                remembered = PathFactory.newPath();
                composer.updateRememberedValue(remembered);
            }
            final PathWrapper path = (PathWrapper) remembered;
            final float density = ((DensityScope) composer.consume(CompositionLocals.LOCAL_DENSITY)).getDensity();
            final ThemeColors colors = (ThemeColors) composer.consume(ThemeLocals.LOCAL_COLORS);
            final ThemeColors defaultColors = ThemeDefaults.DEFAULT_COLORS;
            // The colour depends only on whether the theme colours count as light; either literal
            // goes to CoreUtils.toColor unchanged.
            final long color = CoreUtils.toColor(Utils.isLightColor(colors) ? 4294918273L : 4294869676L);
            // A linear scale: value 0.4 gives a target of 100 and value 1 gives 250.
            final float target = 250.0f * value;
            AnimSpec spec = AnimationSpecs.tween(300, 2, Easings.DEFAULT_EASING);
            // When the tween equals DEFAULT_SPEC, a spring is used instead. It is remembered, and
            // rebuilt only when the 0.01 threshold is reported changed or the slot is empty.
            if (spec == FloatAnimations.DEFAULT_SPEC) {
                composer.startReplaceGroup(1144115775);
                final boolean thresholdChanged = composer.changedFloat(0.01f);
                Object cached = composer.rememberedValue();
                if (thresholdChanged || cached == empty) {
                    cached = AnimationSpecs.spring(0.0f, 0.0f, 0.01f, 3);
                    composer.updateRememberedValue(cached);
                }
                spec = (SpringAnimSpec) cached;
                composer.end(false);
            }
            else {
                // This branch still opens and closes an empty group under its own key, so each
                // branch leaves a balanced group.
                composer.startReplaceGroup(1144225701);
                composer.end(false);
            }
            // The animated value is not read here; it goes to the content lambda along with
            // density, color and path.
            final AnimatedValue animated = FloatAnimations.animateAsState(target, ValueConverters.FLOAT, spec, null, "FloatAnimation", composer, 0, 0);
            SurfaceComposable.surface(modifier, null, ColorValues.SURFACE_COLOR, 0L, 0.0f, ComposableLambdaSupport.composableLambda(-932473126, new OffsetContentLambda(density, color, path, animated), composer), composer, 12583302, 122);
        }
        else {
            composer.skipToGroupEnd();
        }
        final RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new OffsetRestartLambda(value, modifier, changed);
        }
    }

    /**
     * Angles are in degrees, and the path traces an annular sector around the origin. It runs out
     * from the inner to the outer radius at startAngle, along outerRect by sweep, back in at
     * startAngle + sweep, then along innerRect by -sweep. For startAngle 0, sweep 90, inner 50 and
     * outer 100, it visits (50,0), (100,0), an arc to (0,100), then (0,50), and an arc back to
     * (50,0). The straight edges meet the arcs only if both rects are centred on the origin with
     * those radii.
     */
    public static final void drawArcSegment(final DialState state, final DrawingScope scope, final float startAngle, final float sweep, final long color) {
        final double radians = Math.toRadians(startAngle);
        final double radians2 = Math.toRadians(startAngle + sweep);
        final PathWrapper path = state.path;
        // state.path is shared with the other arc helpers, so it is cleared before each new shape
        // is traced.
        path.reset();
        path.nativePath.moveTo((float)Math.cos(radians) * state.innerRadius, (float)Math.sin(radians) * state.innerRadius);
        path.lineTo((float)Math.cos(radians) * state.outerRadius, (float)Math.sin(radians) * state.outerRadius);
        path.arcTo(GeometryConverters.toAndroidRect(state.outerRect), startAngle, sweep);
        path.lineTo((float)Math.cos(radians2) * state.innerRadius, (float)Math.sin(radians2) * state.innerRadius);
        path.arcTo(GeometryConverters.toAndroidRect(state.innerRect), startAngle + sweep, -sweep);
        path.nativePath.close();
        // The sector is first filled with color, then outlined in STROKE_COLOR along the same
        // path.
        scope.drawPath(path, color, FillStyle.INSTANCE);
        scope.drawPath(path, ColorValues.STROKE_COLOR, new StrokeStyle(0.0f, 0.0f, 0, 0, 30));
    }
    
    public static final void drawTextOnArc(final DialState state, final DrawingScope scope, final float startAngle, final String s) {
        final PathWrapper path = state.path;
        path.reset();
        // The text follows a fixed 50-degree arc of textRect starting at startAngle, whatever the
        // length of the string.
        path.addArc(GeometryConverters.toAndroidRect(state.textRect), startAngle, 50.0f);
        final Canvas canvas = CanvasSupport.nativeCanvas(scope.getDrawContext().getCanvas());
        if (path == null) {
            throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
        }
        // The vertical offset is 0.75 times textHeight, so the glyphs sit that far off the path
        // line; a textHeight of 20 gives 15.
        canvas.drawTextOnPath(s, path.nativePath, 0.0f, state.textHeight * 0.75f, state.textPaint);
    }
    
    /**
     * Traces the same sector shape as drawArcSegment with the sweep fixed at 1 degree, and fills
     * it with no outline pass.
     */
    public static final void drawArcStroke(final DialState state, final DrawingScope scope, final float startAngle, final long color) {
        final double radians = Math.toRadians(startAngle);
        final double radians2 = Math.toRadians(startAngle + 1.0f);
        final PathWrapper path = state.path;
        path.reset();
        path.nativePath.moveTo((float)Math.cos(radians) * state.innerRadius, (float)Math.sin(radians) * state.innerRadius);
        path.lineTo((float)Math.cos(radians) * state.outerRadius, (float)Math.sin(radians) * state.outerRadius);
        path.arcTo(GeometryConverters.toAndroidRect(state.outerRect), startAngle, 1.0f);
        path.lineTo((float)Math.cos(radians2) * state.innerRadius, (float)Math.sin(radians2) * state.innerRadius);
        path.arcTo(GeometryConverters.toAndroidRect(state.innerRect), startAngle + 1.0f, -1.0f);
        path.nativePath.close();
        scope.drawPath(path, color, FillStyle.INSTANCE);
    }
    
    /**
     * Escapes the bytes as a C-style literal; other non-printable bytes become octal escapes.
     */
    public static String escapeBytes(final ByteView bytes) {
        // The capacity allows one char per byte; escaped bytes simply grow the builder past it.
        final StringBuilder sb = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); ++i) {
            final byte b = bytes.byteAt(i);
            // Double quote, single quote and backslash are tested first, so they are escaped even
            // though they are printable.
            if (b == 34) {
                sb.append("\\\"");
            }
            else if (b == 39) {
                sb.append("\\'");
            }
            else if (b != 92) {
                switch (b) {
                    default: {
                        // Bytes are signed, so values 0x80 to 0xFF are negative here and fall
                        // through to the octal escape.
                        if (b >= 32 && b <= 126) {
                            sb.append((char)b);
                            break;
                        }
                        sb.append('\\');
                        // These are three octal digits of the unsigned value. 0xFF is 255, which
                        // gives the digits 3, 7, 7 and the text \377; a zero byte gives \000.
                        sb.append((char)(((b & 0xFF) >>> 6 & 0x3) + 48));
                        sb.append((char)(((b & 0xFF) >>> 3 & 0x7) + 48));
                        sb.append((char)(((b & 0xFF) >>> 0 & 0x7) + 48));
                        break;
                    }
                    case 13: {
                        sb.append("\\r");
                        break;
                    }
                    case 12: {
                        sb.append("\\f");
                        break;
                    }
                    case 11: {
                        sb.append("\\v");
                        break;
                    }
                    case 10: {
                        sb.append("\\n");
                        break;
                    }
                    case 9: {
                        sb.append("\\t");
                        break;
                    }
                    case 8: {
                        sb.append("\\b");
                        break;
                    }
                    case 7: {
                        sb.append("\\a");
                        break;
                    }
                }
            }
            else {
                sb.append("\\\\");
            }
        }
        return sb.toString();
    }

    /**
     * Searches only below view. Each child's findViewById checks that child and its subtree, and
     * the first match in child order is returned. The view itself is never matched, and a view
     * that is not a ViewGroup gives null.
     */
    public static View findChildViewById(View view, int id) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childViewById = viewGroup.getChildAt(i).findViewById(id);
                if (childViewById != null) {
                    return childViewById;
                }
            }
            return null;
        }
        return null;
    }

    public static final long getSystemPropertyLong(String propName, long defaultValue, long minValue, long maxValue) {
        int processors = SystemPropsSupport.PROCESSOR_COUNT;
        String systemProperty;
        try {
            // A SecurityException counts as an unset property, so the caller gets defaultValue.
            systemProperty = System.getProperty(propName);
        } catch (SecurityException unused) {
            systemProperty = null;
        }
        if (systemProperty == null) {
            // defaultValue is returned without the range check that parsed values get.
            return defaultValue;
        }
        Long parsed = StringParsing.toLongOrNull(systemProperty);
        if (parsed == null) {
            throw new IllegalStateException(("System property '" + propName + "' has unrecognized value '" + systemProperty + '\'').toString());
        }
        long longValue = parsed;
        // Both bounds are inclusive: with the range 1..2097150, the value 1 passes and 0 throws.
        if (minValue <= longValue && longValue <= maxValue) {
            return longValue;
        }
        throw new IllegalStateException(("System property '" + propName + "' should be in range " + minValue + ".." + maxValue + ", but is '" + longValue + '\'').toString());
    }

    /**
     * Bit 8 of i raises the maximum from 2097150 to Integer.MAX_VALUE, and the minimum is 1 either
     * way. The narrowing cast keeps the value, because parsed values are range-checked and the
     * default is already an int.
     */
    public static int getSystemPropertyInt(int defaultValue, int i, String str) {
        long systemPropertyLong = getSystemPropertyLong(str, defaultValue, 1L, (i & 8) != 0 ? Integer.MAX_VALUE : 2097150);
        return (int) systemPropertyLong;
    }

    /**
     * Checks only the first count slots. If count is larger than the array, the loop ends in
     * ArrayIndexOutOfBoundsException unless it finds a null first.
     */
    public static void requireNoNullElements(int count, Object[] objArr) {
        for (int index = 0; index < count; index++) {
            if (objArr[index] == null) {
                // Sized to fit the message exactly: the nine characters of "at index " plus the
                // index's digits, so index 12 gives a capacity of 11.
                int capacity = String.valueOf(index).length() + 9;
                String message = new StringBuilder(capacity).append("at index ").append(index).toString();
                throw new NullPointerException(message);
            }
        }
    }

    /**
     * The comparison is by reference. Returns true once the swap succeeds, and false as soon as
     * the field holds anything other than obj; it retries only while the field still reads obj.
     */
    public static boolean compareAndSetState(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, StateHolder holder, Object obj, Object obj2) {
        do {
            if (atomicReferenceFieldUpdater.compareAndSet(holder, obj, obj2)) {
                int mask = 3 | 1;
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(holder) == obj);
        return false;
    }
}
