/*
 * Declares one abstract method, getIcon, that subclasses implement to return an fb2.
 */
package unnamed;

public abstract class IconProvider {
    public abstract fb2 getIcon();
}
