/*
 * Runnable that, when run, submits a new wi0 wrapping the stored Runnable and y51 to g.f's execute
 * method.
 */
package unnamed;

public final class yi0 implements Runnable {
    public final int f;
    public final aj0 g;
    public final Runnable h;
    public final y51 i;

    public yi0(aj0 aj, Runnable runnable, y51 y, int mode) {
        f = mode;
        g = aj;
        h = runnable;
        i = y;
    }

    @Override
    public final void run() {
        int f = this.f;
        y51 i = this.i;
        Runnable h = this.h;
        aj0 g = this.g;
        // Mode 0 maps to wi0 mode 0, mode 1 to wi0 mode 2, and any other value to wi0 mode 1.
        switch (f) {
            case 0:
                g.f.execute(new wi0(h, i, 0));
                return;
            case 1:
                g.f.execute(new wi0(h, i, 2));
                return;
            default:
                g.f.execute(new wi0(h, i, 1));
                return;
        }
    }
}
