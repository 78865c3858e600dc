/*
 * Single-method untyped function that maps one object to another.
 */
package unnamed;

public interface Mapper {
    Object apply(Object value);
}
