/*
 * Value pairing a matched string with its index range; equality, hashing and toString all use both
 * fields.
 */
package unnamed;

public final class RegexMatchGroup {
    public final String str;
    public final IndexRange range;

    public RegexMatchGroup(String str, IndexRange range) {
        this.str = str;
        this.range = range;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RegexMatchGroup) {
                RegexMatchGroup other = (RegexMatchGroup) obj;

                // Both fields are dereferenced, so neither may be null for equals or hashCode to
                // work.
                return this.str.equals(other.str) && this.range.equals(other.range);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 × string hash + range hash.
        return (this.str.hashCode() * 31) + this.range.hashCode();
    }

    @Override
    public final String toString() {
        return "MatchGroup(value=" + this.str + ", range=" + this.range + ")";
    }
}
