/*
 * Mutable text value together with a list of children that starts empty.
 */
package unnamed;

import java.util.ArrayList;

public final class TextNode {
    public String text;
    public final ArrayList children = new ArrayList<>();

}
