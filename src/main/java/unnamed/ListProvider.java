/*
 * Supplies a list of items for an Integer key and reports whether it is empty.
 */
package unnamed;

import java.util.List;

public interface ListProvider {
    List getItems(Integer key);

    boolean isEmpty();
}
