/*
 * Abstract tree node with a children list; subclasses supply copying and the two filter checks.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ExplorerNode {
   public ArrayList children;
   public abstract ExplorerNode copy();

   public abstract boolean accept(NodeFilter filter);

   public abstract boolean matches(NodeFilter filter);
}
