/*
 * Metadata provider with nothing in it: headers come from the shared EmptyMapHolder instance,
 * count and status are zero, and reset does nothing.
 */
package unnamed;

import java.util.Map;

public final class EmptyMetadata implements MetadataProvider {

    @Override
    public final Map getHeaders() {
        return EmptyMapHolder.INSTANCE;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final int getCount() {
        return 0;
    }

    @Override
    public final int getStatus() {
        return 0;
    }
}
