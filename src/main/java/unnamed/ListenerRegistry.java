/*
 * Holds a concurrent listener set and a volatile current ActivityHolder, so a value written on one
 * thread is seen by readers on other threads.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {

    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public volatile ActivityHolder current;
}
