/*
 * Base type for message handlers: subclasses implement handle, and the default dispatch only
 * null-checks its sink.
 */
package unnamed;

public abstract class BaseDispatcher {

    public static final DefaultHandler EMPTY = new DefaultHandler();

    public abstract void handle(Message msg);

    public void dispatch(Event event, Sink sink) {
        sink.getClass();
    }
}
