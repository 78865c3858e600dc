/*
 * Presents a window of a backing List as a List of its own. offset is the first backing index and
 * the size field is the exclusive end index, so size() is size minus offset. Every indexed
 * operation adds offset before reaching the backing list, and every insert or removal moves the
 * end by the number of elements changed. mode only selects which bounds-check helper and which
 * SubListIterator variant are used; the two branches of each method otherwise do the same work.
 * subList nests another view over this one, with indexes relative to this view.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Example: backing [a,b,c,d,e] with offset 1 and end 4 shows [b,c,d]. get(0) reads backing index
 * 1, and add(x) inserts at backing index 4, giving [a,b,c,d,x,e] with end 5.
 */
public final class SubListView implements List, CollectionMarker {
  /**
   * Chooses between IndexChecks and ListBoundsChecks and is passed on to iterators and nested
   * views.
   */
  public final int mode;
  public final List backingList;
  public final int offset;
  /**
   * Despite its name, this is the exclusive end index in backingList, not the element count. The
   * view relies on offset <= size <= backingList.size(), and changes made directly on backingList
   * do not move it.
   */
  public int size;

  public SubListView(List backingList, int offset, int size, int mode) {
    this.mode = mode;
    this.backingList = backingList;
    this.offset = offset;
    this.size = size;
  }

  public void add(int index, Object element) {
    switch (mode) {
      case 0:
        // The view index is shifted by offset, and the end grows by one because the element lands
        // inside the window.
        this.backingList.add(index + this.offset, element);
        this.size++;
        return;
      default:
        this.backingList.add(index + this.offset, element);
        this.size++;
    }
  }

  public boolean add(Object element) {
    switch (mode) {
      case 0:
        // Appends at the current end index, then advances the end past the new element.
        this.backingList.add(this.size++, element);
        return true;
      default:
        this.backingList.add(this.size++, element);
        return true;
    }
  }

  public boolean addAll(int index, Collection elements) {
    boolean changed = false;
    switch (mode) {
      case 0:
        this.backingList.addAll(index + this.offset, elements);
        // The end moves by elements.size(); an empty collection leaves it unchanged and returns
        // false.
        this.size = this.size + elements.size();
        if (elements.size() > 0) changed = true;
        return changed;
      default:
        this.backingList.addAll(index + this.offset, elements);
        this.size += elements.size();
        if (elements.size() > 0) {
          changed = true;
        }

        return changed;
    }
  }

  public boolean addAll(Collection elements) {
    boolean changed = false;
    switch (mode) {
      case 0:
        this.backingList.addAll(this.size, elements);
        this.size = this.size + elements.size();
        if (elements.size() > 0) changed = true;
        return changed;
      default:
        this.backingList.addAll(this.size, elements);
        this.size += elements.size();
        if (elements.size() > 0) {
          changed = true;
        }

        return changed;
    }
  }

  public void clear() {
    switch (mode) {
      case 0:
        // Removes from the last backing index down to offset, so each removal shifts only elements
        // beyond the window, never ones still to be removed. Afterwards the end equals offset and
        // the view is empty.
        int index = this.size - 1;
        int start = this.offset;
        if (start <= index) {
          while (true) {
            this.backingList.remove(index);
            if (index == start) {
              break;
            }

            --index;
          }
        }

        this.size = this.offset;
        break;
      default:
        index = this.size - 1;
        start = this.offset;
        if (start <= index) {
          while (true) {
            this.backingList.remove(index);
            if (index == start) {
              break;
            }

            --index;
          }
        }

        this.size = this.offset;
    }
  }

  public boolean contains(Object element) {
    boolean found = false;
    int end;
    switch (mode) {
      case 0:
        // end is read once, and the scan covers backing indexes offset through end-1.
        end = this.size;

        for(int index = this.offset; index < end; ++index) {
          if (RuntimeChecks.areEqual(this.backingList.get(index), element)) {
            found = true;
            break;
          }
        }

        return found;
      default:
        end = this.size;

        for(int index = this.offset; index < end; ++index) {
          if (RuntimeChecks.areEqual(this.backingList.get(index), element)) {
            found = true;
            break;
          }
        }

        return found;
    }
  }

  public boolean containsAll(Collection elements) {
    boolean all = true;
    Iterator it;
    switch (mode) {
      case 0:
        it = elements.iterator();

        // Returns at the first element this view does not contain, with all false; an empty
        // collection gives true.
        while(true) {
          if (it.hasNext()) {
            Object item = it.next();
            if (this.contains(item)) {
              continue;
            }

            all = false;
          }

          return all;
        }
      default:
        it = elements.iterator();

        while(true) {
          if (it.hasNext()) {
            Object item = it.next();
            if (this.contains(item)) {
              continue;
            }

            all = false;
          }

          return all;
        }
    }
  }

  public Object get(int index) {
    switch (mode) {
      case 0:
        // The index is checked against this view's size(), not the backing list, before offset is
        // added.
        IndexChecks.checkIndex(index, this);
        return this.backingList.get(index + this.offset);
      default:
        ListBoundsChecks.checkIndex(index, this);
        return this.backingList.get(index + this.offset);
    }
  }

  public int indexOf(Object element) {
    int result = -1;
    switch (mode) {
      case 0:
        int start = this.offset;
        int end = this.size;

        for(int index = start; index < end; ++index) {
          if (RuntimeChecks.areEqual(this.backingList.get(index), element)) {
            // Converts the backing index back to a view index: with offset 1, a match at backing
            // index 3 gives 2. The result stays -1 when there is no match.
            result = index - this.offset;
            break;
          }
        }

        return result;
      default:
        start = this.offset;
        end = this.size;

        for(int index = start; index < end; ++index) {
          if (RuntimeChecks.areEqual(this.backingList.get(index), element)) {
            result = index - this.offset;
            break;
          }
        }

        return result;
    }
  }

  public boolean isEmpty() {
    // The view is empty exactly when the end index has come down to offset.
    switch (mode) {
      case 0:
        if (this.size == this.offset) {
          return true;
        }
        break;
      default:
    }

    return this.size == this.offset;
  }

  public Iterator iterator() {
    switch (mode) {
      case 0:
        // Iterators start at view index 0 and carry the mode.
        return (Iterator) (new SubListIterator(this, 0, 0));
      default:
        return (Iterator) (new SubListIterator(this, 0, 1));
    }
  }

  public int lastIndexOf(Object element) {
    int result = -1;
    int start;
    switch (mode) {
      case 0:
        // Scans backward from end-1 to offset, so the last match is found first.
        int index = this.size - 1;
        start = this.offset;
        if (start <= index) {
          while(true) {
            if (RuntimeChecks.areEqual(this.backingList.get(index), element)) {
              result = index - this.offset;
              break;
            }

            if (index == start) {
              break;
            }

            --index;
          }
        }

        return result;
      default:
        index = this.size - 1;
        start = this.offset;
        if (start <= index) {
          while(true) {
            if (RuntimeChecks.areEqual(this.backingList.get(index), element)) {
              result = index - this.offset;
              return result;
            }

            if (index == start) {
              return result;
            }

            --index;
          }
        } else
          return result;
    }
  }

  public ListIterator listIterator() {
    switch (mode) {
      case 0:
        return (ListIterator) (new SubListIterator(this, 0, 0));
      default:
        return (ListIterator) (new SubListIterator(this, 0, 1));
    }
  }

  public ListIterator listIterator(int index) {
    switch (mode) {
      case 0:
        return (ListIterator) (new SubListIterator(this, index, 0));
      default:
        return (ListIterator) (new SubListIterator(this, index, 1));
    }
  }

  public Object remove(int index) {
    switch (mode) {
      case 0:
        IndexChecks.checkIndex(index, this);
        // Removes at offset plus index and pulls the end in by one.
        Object removed = this.backingList.remove(index + this.offset);
        --this.size;
        return removed;
      default:
        ListBoundsChecks.checkIndex(index, this);
        removed = this.backingList.remove(index + this.offset);
        --this.size;
        return removed;
    }
  }

  public boolean remove(Object element) {
    boolean removed = false;
    int end;
    switch (mode) {
      case 0:
        int start = this.offset;
        end = this.size;

        // Only the first match is removed. The loop stops there, so the indexes shifted by the
        // removal are never read.
        for(int index = start; index < end; ++index) {
          if (RuntimeChecks.areEqual(this.backingList.get(index), element)) {
            this.backingList.remove(index);
            --this.size;
            removed = true;
            break;
          }
        }

        return removed;
      default:
        start = this.offset;
        end = this.size;

        for(int index = start; index < end; ++index) {
          if (RuntimeChecks.areEqual(this.backingList.get(index), element)) {
            this.backingList.remove(index);
            --this.size;
            removed = true;
            break;
          }
        }

        return removed;
    }
  }

  public boolean removeAll(Collection elements) {
    boolean changed = false;
    int before;
    Iterator it;
    switch (mode) {
      case 0:
        // Each entry of elements removes at most one matching element through remove(Object). The
        // result compares the end index before and after.
        before = this.size;
        it = elements.iterator();

        while(it.hasNext()) {
          Object item = it.next();
          this.remove(item);
        }

        if (before != this.size) {
          changed = true;
        }

        return changed;
      default:
        before = this.size;
        it = elements.iterator();

        while(it.hasNext()) {
          Object item = it.next();
          this.remove(item);
        }

        if (before != this.size) {
          changed = true;
        }

        return changed;
    }
  }

  public boolean retainAll(Collection elements) {
    boolean changed = false;
    int before;
    switch (mode) {
      case 0:
        before = this.size;
        // Walks backward from end-1 to offset, so removing an element shifts only positions
        // already visited.
        int index = before - 1;
        int start = this.offset;
        if (start <= index) {
          while(true) {
            if (!elements.contains(this.backingList.get(index))) {
              this.backingList.remove(index);
              --this.size;
            }

            if (index == start) {
              break;
            }

            --index;
          }
        }

        if (before != this.size) {
          changed = true;
        }

        return changed;
      default:
        before = this.size;
        index = before - 1;
        start = this.offset;
        if (start <= index) {
          while(true) {
            if (!elements.contains(this.backingList.get(index))) {
              this.backingList.remove(index);
              --this.size;
            }

            if (index == start) {
              break;
            }

            --index;
          }
        }

        if (before != this.size) {
          changed = true;
        }

        return changed;
    }
  }

  public Object set(int index, Object element) {
    switch (mode) {
      case 0:
        IndexChecks.checkIndex(index, this);
        // set replaces in place, so the end index does not change.
        return this.backingList.set(index + this.offset, element);
      default:
        ListBoundsChecks.checkIndex(index, this);
        return this.backingList.set(index + this.offset, element);
    }
  }

  public int size() {
    int end;
    switch (mode) {
      case 0:
        end = this.size;
        return end - this.offset;
      default:
        end = this.size;
        return end - this.offset;
    }
  }

  public List subList(int fromIndex, int toIndex) {
    switch (mode) {
      case 0:
        // The range is checked against this view. The nested view takes this view as its backing
        // list, fromIndex as offset and toIndex as end: subList(1,3) of [b,c,d] shows [c,d].
        IndexChecks.checkRange(this, fromIndex, toIndex);
        return (List) (new SubListView(this, fromIndex, toIndex, 0));
      default:
        ListBoundsChecks.checkRange(this, fromIndex, toIndex);
        return (List) (new SubListView(this, fromIndex, toIndex, 1));
    }
  }

  public Object[] toArray() {
    switch (mode) {
      case 0:
        return Coroutines2.collectionToArray(this);
      default:
        return Coroutines2.collectionToArray(this);
    }
  }

  public Object[] toArray(Object[] array) {
    switch (mode) {
      case 0:
        return Coroutines2.collectionToTypedArray(this, array);
      default:
        return Coroutines2.collectionToTypedArray(this, array);
    }
  }
}
