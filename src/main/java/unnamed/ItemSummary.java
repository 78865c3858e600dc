/*
 * Mutable record of a title, a subtitle and an entries list. Equality and hash both come from
 * those three fields through Objects.equals and Objects.hash, so a null field matches only null.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class ItemSummary {
    public String title;
    public String subtitle;
    public List entries;
    public ItemSummary() {
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ItemSummary)) return false;
        ItemSummary that = (ItemSummary) o;
        return Objects.equals(this.title, that.title)
                && Objects.equals(this.subtitle, that.subtitle)
                && Objects.equals(this.entries, that.entries);
    }
    @Override
    public final int hashCode() {
        return Objects.hash(title, subtitle, entries);
    }
}
