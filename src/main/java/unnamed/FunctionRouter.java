/*
 * Routes single-argument callbacks by a kind number to many small, unrelated jobs. These include
 * unwrapping a Context, building the six default file categories, halving floats, picking a phone
 * or TV layout, drawing a 50-column grid, formatting a map entry, logging a store error and
 * notifying listeners. Several kinds only check or cast the argument and return Unit. The only
 * shared state touched is the static listener list, read under Listeners.LOCK.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.mellaren.partition.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class FunctionRouter implements ComposableCallback {
    /**
     * Chooses the branch in invoke; values 0 to 28 have their own branches and any other value
     * uses the default, which returns Unit.
     */
    public final int kind;

    public FunctionRouter(int i) {
        this.kind = i;
    }

    /**
     * The model is not kept; this constructor only fixes the kind at 4, the category-list builder.
     */
    public FunctionRouter(FileListModel model) {
        this.kind = 4;
    }

    @Override
    public final Object invoke(Object obj) {
        Object none = null;
        int i = 0;
        switch (this.kind) {
            case 0: {
                ScreenState screenState = (ScreenState) obj;
                UiModifier modifier = DefaultModifiers.base;
                return Unit.INSTANCE;
            }
            case 1: {
                Context context = (Context) obj;
                // getClass is used as a null check, so a null argument throws
                // NullPointerException; the later getClass calls work the same way.
                context.getClass();
                // Unwraps exactly one level: a ContextWrapper yields its base context, and any
                // other Context yields null.
                return context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : none;
            }
            case 2:
                ((CanvasDrawer) obj).getClass();
                return Unit.INSTANCE;
            case 3: {
                FileCategory category = (FileCategory) obj;
                category.getClass();
                return category.id;
            }
            case 4: {
                FileListState state = (FileListState) obj;
                ArrayList arrayList = new ArrayList<>();
                // The ids 0 through 5 map in order to images, videos, audio, docs, custom and
                // other files; 5 and any higher id get the generic label and icon.
                Integer[] integers = new Integer[6];
                Integer zero = integers[0] = 0;
                integers[1] = 1;
                integers[2] = 2;
                integers[3] = 3;
                integers[4] = 4;
                integers[5] = 5;
                for (Number num : (List<Number>) ArrayUtil.asList(integers)) {
                    int intValue = num.intValue();
                    TextResource label = intValue != 0 ? intValue != 1 ? intValue != 2 ? intValue != 3 ? intValue != 4 ? new TextResource(R.string.other_files) : new TextResource(R.string.custom) : new TextResource(R.string.docs) : new TextResource(R.string.audio) : new TextResource(R.string.videos) : new TextResource(R.string.images);
                    int icon = intValue != 0 ? intValue != 1 ? intValue != 2 ? intValue != 3 ? intValue != 4 ? R.drawable.ic_24_file : R.drawable.ic_24_custom : R.drawable.ic_24_doc : R.drawable.ic_24_audio : R.drawable.ic_24_video : R.drawable.ic_24_image;
                    // Each category starts with size 0 and the compact text for 0 bytes, so sizes
                    // are filled in later.
                    String formatSizeCompact = FileUtils.formatSizeCompact(0L);
                    Selection selection = new Selection(0, ArrayUtil.singletonList(zero));
                    arrayList.add(new FileCategory(intValue, 0L, icon, label, formatSizeCompact, selection, 134));
                }
                // Returns a copy of the incoming state with the six fresh categories; the other
                // values here are passed to copy as given.
                return FileListState.copy(state, true, 0, arrayList, null, 0L, 0, 234);
            }
            case 5:
                // Halves the value, for example 3.0 gives 1.5.
                return Float.valueOf(((Float) obj).floatValue() / 2.0f);
            case 6: {
                Candidate candidate = (Candidate) obj;
                return Boolean.TRUE;
            }
            case 7:
                ((Integer) obj).intValue();
                return Float.valueOf(Float.NaN);
            case 8:
                return Boolean.TRUE;
            case 9: {
                Event event = (Event) obj;
                return Unit.INSTANCE;
            }
            case 10: {
                BaseFrameLayout layout = (BaseFrameLayout) obj;
                return Unit.INSTANCE;
            }
            case 11:
                // Keeps any entry that is not a Header and rejects headers.
                return Boolean.valueOf(!(((Entry) obj) instanceof Header));
            case 12: {
                Holder holder = (Holder) obj;
                holder.getClass();
                return holder.value;
            }
            case 13:
                return (IconProvider) obj;
            case 14: {
                Sheet sheet = (Sheet) obj;
                int current = Flags.current;
                return Unit.INSTANCE;
            }
            case 15:
                ((Releasable) obj).release();
                return Unit.INSTANCE;
            case 16: {
                CompositionLocals locals = (CompositionLocals) obj;
                ContextKey contextKey = AndroidLocals.localContext;
                locals.getClass();
                Object layout;
                // Devices that report the leanback feature get the TV layout; all others get the
                // phone layout.
                if (!((Context) UiFunctions.readLocal(locals, contextKey)).getPackageManager().hasSystemFeature("android.software.leanback")) {
                    LayoutKinds.INSTANCE.getClass();
                    layout = PhoneLayout.DEFAULT;
                } else {
                    layout = TvLayout.DEFAULT;
                }
                return layout;
            }
            case 17:
                ScreenUtils.bind((ScreenState) obj, 0);
                return Unit.INSTANCE;
            case 18:
                ((TreeNodeWrapper) obj).getClass();
                throw new ClassCastException();
            case 19:
                ((TreeNodeWrapper) obj).getClass();
                throw new ClassCastException();
            case 20: {
                CanvasDrawer drawScope = (CanvasDrawer) obj;
                drawScope.getClass();
                // The size is packed as two float bit patterns, width in the upper 32 bits and
                // height in the lower 32.
                float width = Float.intBitsToFloat((int) (drawScope.sizePacked() >> 32));
                float height = Float.intBitsToFloat((int) (drawScope.sizePacked() & 4294967295L));
                float step = width / 50.0f;
                // The width is split into 50 equal columns, and the same step sets the row
                // spacing. For a 500 by 230 area, step is 10 and rowCount is 23, giving horizontal
                // lines at y = 10 to 230. A step of zero or less gives no rows, which avoids
                // dividing by zero.
                int rowCount = step > 0.0f ? (int) (height / step) : 0;
                // vertical lines, every tenth one drawn thicker
                for (int col = 1; col < 51; col++) {
                    if (col % 10 == 0) {
                        float x = col * step;
                        // Points are packed the same way as the size, x in the high half and y in
                        // the low half.
                        long start = (long) Float.floatToRawIntBits(x) << 32
                                | Float.floatToRawIntBits(0.0f) & 4294967295L;
                        long end = (long) Float.floatToRawIntBits(x) << 32
                                | Float.floatToRawIntBits(height) & 4294967295L;
                        CanvasDrawer.drawLine(drawScope, ColorUtils.argb(814254216), start, end, 3.0f, 0, 496);
                    } else {
                        float x = col * step;
                        long start = (long) Float.floatToRawIntBits(x) << 32
                                | Float.floatToRawIntBits(0.0f) & 4294967295L;
                        long end = (long) Float.floatToRawIntBits(x) << 32
                                | Float.floatToRawIntBits(height) & 4294967295L;
                        CanvasDrawer.drawLine(drawScope, ColorUtils.argb(814254216), start, end, 0.0f, 0, 504);
                    }
                }
                // horizontal lines, every tenth one drawn thicker
                if (1 <= rowCount) {
                    int row = 1;
                    while (true) {
                        if (row % 10 == 0) {
                            float y = row * step;
                            long start = (long) Float.floatToRawIntBits(0.0f) << 32
                                    | Float.floatToRawIntBits(y) & 4294967295L;
                            long end = (long) Float.floatToRawIntBits(width) << 32
                                    | Float.floatToRawIntBits(y) & 4294967295L;
                            CanvasDrawer.drawLine(drawScope, ColorUtils.argb(814254216), start, end, 3.0f, 0, 496);
                        } else {
                            float y = row * step;
                            long start = (long) Float.floatToRawIntBits(0.0f) << 32
                                    | Float.floatToRawIntBits(y) & 4294967295L;
                            long end = (long) Float.floatToRawIntBits(width) << 32
                                    | Float.floatToRawIntBits(y) & 4294967295L;
                            CanvasDrawer.drawLine(drawScope, ColorUtils.argb(814254216), start, end, 0.0f, 0, 504);
                        }
                        if (row == rowCount) {
                            break;
                        }
                        row++;
                    }
                }
                return Unit.INSTANCE;
            }
            case 21: {
                SessionEvent event = (SessionEvent) obj;
                // Returns the event only if it is a SessionStarted, otherwise null.
                return event instanceof SessionStarted ? (SessionStarted) event : none;
            }
            case 22: {
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                StringBuilder sb = new StringBuilder().append(key).append(" : ");
                // Array values are shown element by element: key "a" with {1, 2} gives "a : [1,
                // 2]"; any other value is appended through its toString.
                if (value instanceof Object[]) {
                    value = Arrays.toString((Object[]) value);
                    value.getClass();
                }
                return sb.append(value).toString();
            }
            case 23:
                ScreenUtils.unbind((ScreenState) obj);
                return Unit.INSTANCE;
            case 24: {
                float floatValue = ((Float) obj).floatValue();
                Scale scale = Constants.defaultScale;
                // Halves the value the same way as kind 5; the scale read above does not affect
                // the result.
                return Float.valueOf(floatValue * 0.5f);
            }
            case 25:
                ((String) obj).getClass();
                // Passes the String through unchanged after the null check.
                return obj;
            case 26: {
                ConfigStore rb = (ConfigStore) obj;
                rb.getClass();
                // Logs the error as a warning with its stack trace and recovers by returning the
                // default session settings, not by rethrowing.
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", rb);
                return SessionDefaults.INSTANCE;
            }
            case 27:
                ScreenUtils.bind((ScreenState) obj, 0);
                return Unit.INSTANCE;
            case 28:
                // Holding LOCK keeps other code that locks on it from changing the list while each
                // listener is called in order with the same argument.
                synchronized (Listeners.LOCK) {
                    List list = Listeners.listeners;
                    int size = list.size();
                    for (; i < size; i++) {
                        ((ComposableCallback) list.get(i)).invoke(obj);
                    }
                }
                return Unit.INSTANCE;
            default: {
                Empty empty = (Empty) obj;
                return Unit.INSTANCE;
            }
        }
    }
}
