/*
 * Singleton implementing dk1 for ui1 values. a() sends each element to the handler for its
 * subtype, c() reads a value through hc0.j, and d() returns the descriptor b, built under the name
 * kotlinx.serialization.json.JsonElement.
 */
package unnamed;

public final class yi1 implements dk1 {
    public static final yi1 a = new yi1();
    public static final ry2 b = j74.h("kotlinx.serialization.json.JsonElement", qf2.l, new py2[0], new we1(6));

    @Override
    public final void a(sg1 sg, Object o) {
        ui1 element = (ui1) o;
        element.getClass();
        hc0.i(sg);
        if (element instanceof mj1) {
            sg.G(oj1.a, element);
            return;
        }
        if (element instanceof ij1) {
            sg.G(kj1.a, element);
            return;
        }
        if (element instanceof hi1) {
            sg.G(ji1.a, element);
            return;
        }
        // An element that is none of the three checked types reaches c.d().
        c.d();
    }

    @Override
    public final Object c(og0 og) {
        return hc0.j(og).m();
    }

    @Override
    public final py2 d() {
        return b;
    }
}
