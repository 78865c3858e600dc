/*
 * Base for immutable sets, with a construct factory that deduplicates an element array into an
 * empty, singleton or hash-table-backed set. construct mixes each hash, probes linearly in a
 * power-of-two table sized by chooseTableSize, and compacts unique elements to the front of the
 * caller's array. equals compares stored hash codes to reject unequal RegularSets quickly, then
 * falls back to comparing size and containsAll.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableSet extends ImmutableCollection implements Set {

    public transient ImmutableList asList;

    /**
     * Doubles from the highest power of two below minSize until 0.7 of the table holds minSize.
     * For 3 that gives 8, since 4 × 0.7 = 2.8 < 3, and for 10 it gives 16.
     */
    public static int chooseTableSize(int setSize) {
        int minSize = Math.max(setSize, 2);

        // 751619276 is 0.7 of 2^30 rounded down. Sizes below it fit a doubled table at load 0.7,
        // and sizes up to 2^30 get the 2^30 table.
        if (minSize < 751619276) {
            int tableSize = Integer.highestOneBit(minSize - 1);

            while (true) {
                tableSize = (tableSize << 1);
                if (!(tableSize * 0.7 < minSize)) break;
            }

            return tableSize;
        }
        if (minSize < 1073741824) {
            return 1073741824;
        }

        Logger.error("collection too large");
        return 0;
    }

    /**
     * Works in place: unique elements are moved to the front of elements and the rest are nulled,
     * so the caller's array changes. n says how many leading entries to use.
     */
    public static ImmutableSet construct(int n, Object... elements) {
        switch (n) {
            case 0:
                return RegularSet.EMPTY;
            case 1:
                Object element = elements[0];
                Objects.requireNonNull(element);
                return new SingletonSet(element);
            default:
                int tableSize = chooseTableSize(n);
                Object[] table = new Object[tableSize];

                int mask = tableSize - 1; // fast mod
                int hashCode = 0;
                int uniques = 0;
                for (int i = 0; i < n; ++i) {

                    Object e = elements[i];
                    // A null element stops construction through Checks.check, with its index in
                    // the message.
                    if (e == null) {
                        Checks.check(HashUtil.format(i, "at index "));
                        {
                            return null;
                        }
                    }
                    int eh = e.hashCode();

                    // Multiply, rotate, multiply scrambles the hash so that nearby hash codes
                    // spread across the table before masking.
                    int eh2 = (int) (eh * 0xcc9e2d51L);
                    int eh3 = Integer.rotateLeft(eh2, 15);
                    int eh4 = (int) (eh3 * 0x1b873593L);
                    int h = eh4;
                    // Linear probing: h wraps through mask; an empty slot takes a new unique
                    // element, and an equal entry marks a duplicate that is skipped. The table
                    // always has a free slot because chooseTableSize keeps the load at or below
                    // 0.7.
                    for (; true; h++) {
                        h = h & mask;
                        Object candidate = table[h];
                        if (candidate == null) {
                            elements[uniques] = e;
                            table[h] = e;
                            // The set's hash is the sum of the original element hashes, as the Set
                            // contract requires.
                            hashCode += eh;
                            uniques = uniques + 1;
                            break;
                        } else if (candidate.equals(e)) {
                            break;
                        }
                    }
                }
                Arrays.fill(elements, uniques, n, null);
                // If duplicates collapse everything to one element, a SingletonSet is returned.
                if (uniques == 1) {
                    Object element_ = elements[0];
                    Objects.requireNonNull(element_);
                    return new SingletonSet(element_);
                } else if (chooseTableSize(uniques) < (tableSize / 2)) {
                    // Mostly duplicates: rebuild with a smaller table.
                    return construct(uniques, elements);
                } else {
                    // Fewer than 3 unique elements are copied to an exact-length array; otherwise
                    // the caller's array is kept, with its nulled tail.
                    Object[] uniqueElements = uniques < 3 ? Arrays.copyOf(elements, uniques) : elements;
                    return new RegularSet(hashCode, mask, uniques, uniqueElements, table);
                }
        }
    }

    @Override
    public abstract int hashCode();

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // The stored hash codes are compared only when both sets are RegularSets, as a quick
        // reject.
        if (object instanceof ImmutableSet && this instanceof RegularSet && ((ImmutableSet) object) instanceof RegularSet && hashCode() != object.hashCode()) {
            return false;
        }
        if (object == this) {
            return true;
        }
        if (!(object instanceof Set)) {
            return false;
        }

        Set<?> o = (Set<?>) object;

        // A null or a mismatched element type in the other set counts as not equal rather than
        // throwing.
        try {
            return size() == o.size() && containsAll(o);
        } catch (NullPointerException | ClassCastException e) {
            return false;
        }
    }

    public ImmutableSet(int i) {
        super(i);
    }
}
