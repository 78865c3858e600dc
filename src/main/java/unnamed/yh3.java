/*
 * Holds two strings, a mutable flag c and an optional nb2. New instances start with c false and d
 * null, and equality compares all four fields, using sg1.h for the object fields.
 */
package unnamed;

public final class yh3 {
    public final String a;
    public String b;
    public boolean c;
    public nb2 d;

    public yh3(String a, String b) {
        this.a = a;
        this.b = b;
        c = false;
        d = null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof yh3)) {
            return false;
        }
        yh3 other = (yh3) o;
        if (!sg1.h(a, other.a)) {
            return false;
        }
        if (!sg1.h(b, other.b)) {
            return false;
        }
        if (c != other.c) {
            return false;
        }
        if (!sg1.h(d, other.d)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds a's hash, then b, then c through uq1 with multiplier 31, and adds d's hash, or 0
        // when d is null. a must be non-null here.
        int result = uq1.f(uq1.e(a.hashCode() * 31, 31, b), 31, c);
        nb2 d = this.d;
        return result + (d == null ? 0 : d.hashCode());
    }

    @Override
    public final String toString() {
        // The text includes only d and c, not a or b.
        return "TextSubstitution(layoutCache=" + d + ", isShowingSubstitution=" + c + ")";
    }
}
