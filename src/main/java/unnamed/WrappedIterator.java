/*
 * One iterator class that runs in one of four modes chosen by its constructor, with index, current
 * and source meaning different things in each. Mode 0 walks a generated sequence lazily: advance
 * calls the seed function first, then the next function on the previous value, and a null value
 * ends the walk. Modes 1 and 2 forward hasNext and next to a sequence iterator built over the
 * source and let remove delete at index. Mode 3 starts from a given element and follows each
 * element's link in the map until it has returned as many elements as the map holds.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class WrappedIterator implements Iterator<Object>, MappedMarker {

    // 0: generated sequence, 1 and 2: removable views, 3: linked entries of a map
    public final int mode;
    /**
     * In mode 0, -2 before the seed, -1 when the next value must be computed, 1 when a value is
     * ready and 0 when finished. In modes 1 and 2, the position to remove or -1. In mode 3, the
     * count returned so far, starting at 0.
     */
    public int index;
    public Object current;
    public final Object source;

    public WrappedIterator(GeneratedSequence source) {
        this.mode = 0;
        this.source = source;
        this.index = -2;
    }

    public WrappedIterator(ItemHolder itemHolder) {
        this.mode = 1;
        this.source = itemHolder;
        this.index = -1;
        this.current = SequenceBuilders.iterator(new ItemHolderSequence(itemHolder, this, null));
    }

    public WrappedIterator(TraceContext traceContext) {
        this.mode = 2;
        this.source = traceContext;
        this.index = -1;
        this.current = SequenceBuilders.iterator(new TraceContextSequence(traceContext, this, null));
    }

    public WrappedIterator(Object collection, Map map) {
        this.mode = 3;
        this.current = collection;
        this.source = map;
    }

    public void advance() {
        Object value;
        int i;
        GeneratedSequence sequence = (GeneratedSequence) this.source;

        int index = this.index;
        if (index == -2) {
            value = ((ComposableFunction) sequence.seedFunction).invoke();
        } else {
            ComposableCallback step = (ComposableCallback) sequence.nextFunction;
            value = this.current;
            // The previous value cannot be null here, because a null sets index to 0 and advance
            // is called only while index is negative.
            Objects.requireNonNull(value);
            value = step.invoke(value);
        }

        this.current = value;
        if (value != null) {
            i = 1;
        } else {
            i = 0;
        }

        this.index = i;
    }

    @Override
    public final boolean hasNext() {
        int i = this.index;
        Object source = this.source;
        Object current = this.current;

        switch (this.mode) {
            case 0:
                // A value is computed only when none is pending, so repeated hasNext calls do not
                // advance the sequence.
                if (i < 0) {
                    advance();
                }
                if (this.index == 1) {
                    return true;
                }
                return false;
            case 1:
                return ((SequenceIterator) current).hasNext();
            case 2:
                return ((SequenceIterator) current).hasNext();
            default:
                // With a map of 3 entries this is true while 0, 1 or 2 elements have been
                // returned.
                if (i < ((Map) source).size()) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public final Object next() {
        int i = 0;
        Object result = null;
        Object source = this.source;
        Object current = this.current;

        switch (this.mode) {
            case 0:
                if (this.index < 0) {
                    advance();
                }

                if (this.index != 0) {
                    i = 1;
                }

                if (i != 0) {
                    result = this.current;
                    Objects.requireNonNull(result);
                    // Resetting to -1 makes the following hasNext or next compute the next value
                    // from this one.
                    this.index = -1;
                } else {
                    Checks.throwNoSuchElement();
                }

                return result;
            case 1:
                Object next = ((SequenceIterator) current).next();
                return next;
            case 2:
                result = ((SequenceIterator) current).next();
                return result;
            default:
                if (hasNext()) {
                    Object element = this.current;
                    this.index++;
                    Object link = ((Map) source).get(element);
                    // A missing link means the element can no longer be found by its hash, so
                    // iteration stops with ConcurrentModificationException.
                    if (link == null) {
                        throw new ConcurrentModificationException("Hash code of an element (" + element + ") has changed after it was added to the persistent set.");
                    }

                    this.current = ((LinkedEntry) link).next;
                    return element;
                }

                Checks.throwNoSuchElement();
                return null;
        }
    }

    @Override
    public final void remove() {
        int index = this.index;
        Object source = this.source;

        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                // Resetting to -1 makes a repeated remove a no-op until index is set again.
                if (index != -1) {
                    ((ItemHolder) source).items.removeAt(index);
                    this.index = -1;
                }
                return;
            case 2:
                if (index != -1) {
                    ((TraceContext) source).entries.removeAt(index);
                    this.index = -1;
                }
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }

    }
}
