/*
 * Returns a value computed from a stored target object and one or two arguments, with the
 * behaviour chosen by an index fixed at construction. Case 0 reads a RemoteAction's title as a
 * String between a replace-group start and its end. Case 1 passes the first argument to a callback
 * and returns Unit. The remaining cases align a packed size against an origin of 0 and wrap the
 * result in a PackedOffset.
 */
package unnamed;

import android.app.RemoteAction;

public final class FunctionAdapter
implements SuspendFunction2 {
    /**
     * Cast to a different type in each case, so it must match what the index expects, or invoke
     * throws ClassCastException.
     */
    public final Object target;
    public final int index;

    public FunctionAdapter(int index, Object object) {
        this.index = index;
        this.target = object;
    }

    @Override
    public final Object invoke(Object arg, Object secondArg) {
        int index = this.index;
        Object target = this.target;
        switch (index) {
            case 0: {
                RemoteAction remoteAction = (RemoteAction) target;
                Composer composer = (Composer) arg;
                composer.startReplaceGroup(-1376593684);
                String title = remoteAction.getTitle().toString();
                composer.end(false);
                return title;
            }
            case 1: {
                ComposableCallback callback = (ComposableCallback) target;
                callback.invoke(arg);
                return Unit.INSTANCE;
            }
            case 2: {
                // horizontal offset is packed into the upper 32 bits
                HorizontalAligner aligner = (HorizontalAligner) target;
                PackedSize size = (PackedSize) arg;
                Direction direction = (Direction) secondArg;
                // The width is taken from the upper half of the packed size. The lower half of the
                // result stays 0, so the offset has no vertical part.
                long offset = (long) aligner.align(0, (int) (size.packedValue >> 32), direction) << 32;
                return new PackedOffset(offset);
            }
            case 3: {
                // vertical offset is packed into the lower 32 bits
                VerticalAligner aligner = (VerticalAligner) target;
                PackedSize size = (PackedSize) arg;
                // The mask keeps a negative alignment from sign-extending into the upper half. For
                // example, -5 becomes 0x00000000FFFFFFFB, so the horizontal part stays 0.
                long offset = aligner.align(0, (int) (size.packedValue & 0xffffffffL)) & 0xffffffffL;
                return new PackedOffset(offset);
            }
            // Taken for every index other than 0 to 3, including negative ones. The whole packed
            // size is aligned in one call.
            default: {
                OffsetAligner aligner = (OffsetAligner) target;
                PackedSize size = (PackedSize) arg;
                Direction direction = (Direction) secondArg;
                long offset = aligner.align(0L, size.packedValue, direction);
                return new PackedOffset(offset);
            }
        }
    }
}
