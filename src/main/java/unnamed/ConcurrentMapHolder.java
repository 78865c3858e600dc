/*
 * Holds one raw ConcurrentHashMap, created per instance and never reassigned.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentMapHolder {
    public final ConcurrentHashMap map = new ConcurrentHashMap();
}
