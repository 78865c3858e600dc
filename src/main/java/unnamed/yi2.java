/*
 * Builds maps keyed by the string held in b, via a(). Each value is a wi2 pairing the current
 * process id with the string held in d. Both strings come from lc3 holders created from
 * initializers in the constructor.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class yi2 {
    public boolean f;
    public final Context a;
    public final lc3 b;
    public final int c;
    public final lc3 d;
    public final lc3 e;

    public yi2(Context a, bq3 bq) {
        a.getClass();
        bq.getClass();
        this.a = a;
        xi2 firstInit = new xi2(this, 0);
        b = new lc3(firstInit);
        this.c = android.os.Process.myPid();
        q5 valueInit = new q5(28, bq);
        d = new lc3(valueInit);
        xi2 secondInit = new xi2(this, 1);
        e = new lc3(secondInit);
    }

    public final String a() {
        return (String) b.getValue();
    }

    /**
     * Given a map, copies it into a LinkedHashMap, adds or overwrites the entry for a(), and
     * returns hv1.p0 of the copy, leaving the caller's map unchanged. Given null, returns a
     * one-entry singleton map.
     */
    public final Map b(Map map) {
        lc3 d = this.d;
        if (map != null) {
            Map copy = new LinkedHashMap<>(map);
            copy.put(a(), new wi2(android.os.Process.myPid(), (String) d.getValue()));
            return hv1.p0(copy);
        }
        Map single = Collections.singletonMap(a(), new wi2(android.os.Process.myPid(), (String) d.getValue()));
        single.getClass();
        return single;
    }
}
