/*
 * Marker interface extending FunctionType that declares no members of its own.
 */
package unnamed;

public interface ComposeContentFunction extends FunctionType {

}
