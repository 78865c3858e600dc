/*
 * Singleton holder whose TAG is TaggedComponent's simple class name.
 */
package unnamed;

public final class TaggedComponentLog {
    public static final TaggedComponentLog INSTANCE = new TaggedComponentLog();
    public static final String TAG = TaggedComponent.class.getSimpleName();
}
