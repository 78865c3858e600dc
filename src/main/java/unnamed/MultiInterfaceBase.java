/*
 * Abstract class implementing nb3 and vi0 without adding any members.
 */
package unnamed;

public abstract class MultiInterfaceBase implements nb3, vi0 {
}
