/*
 * Abstract base with a protected int zza and three abstract methods: a, b and c.
 */
package unnamed;

public abstract class yi4 {
    protected int zza;

    public abstract void a(dj4 p0);

    public abstract int b(nk4 p0);

    public abstract int c();
}
