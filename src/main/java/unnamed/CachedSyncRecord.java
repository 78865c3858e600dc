/*
 * Mutable holder grouping cached JSON meta, events, config and items with a sync date and
 * timestamp.
 */
package unnamed;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CachedSyncRecord {
    public JSONObject meta;

    public JSONArray events;

    public JSONObject config;

    public JSONArray items;

    public Date lastSync;

    public long timestamp;
}
