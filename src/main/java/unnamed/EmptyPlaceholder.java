/*
 * p92 subclass with a shared EMPTY instance built from (0, 0, 3). Its draw step only calls M on
 * the painter and ignores every other argument.
 */
package unnamed;

public final class EmptyPlaceholder extends p92 {
    public static final EmptyPlaceholder EMPTY = new EmptyPlaceholder(0, 0, 3);

    public EmptyPlaceholder(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void a(bz drawScope, mh layoutScope, t33 painter, vn2 colorFilter, r92 bounds) {
        painter.M();
    }
}
