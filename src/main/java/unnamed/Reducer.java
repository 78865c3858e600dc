/*
 * A BaseReducer that computes a result from a Context and an intent object.
 */
package unnamed;

public interface Reducer extends BaseReducer {
    Object reduce(Context context, Object intent);
}
