/*
 * Runnable base that runs the subclass's a() and passes any Exception to the fe3 given at
 * construction. With no fe3, the exception is dropped.
 */
package unnamed;

public abstract class yh4 implements Runnable {
    public final fe3 f;

    public yh4() {
        f = null;
    }

    public yh4(fe3 f) {
        this.f = f;
    }

    public abstract void a();

    @Override
    public final void run() {
        try {
            a();
        } catch (Exception e) {
            fe3 f = this.f;
            if (f != null) {
                f.a(e);
            }
        }
    }
}
