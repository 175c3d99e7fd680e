// Stand-in for the platform's distributed cache.
package kd.ebg.egf.common.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class CosmicCache {

    private record Entry(String value, long deadline) {
    }

    private static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();

    public static String get(String key) {
        Entry entry = ENTRIES.get(key);
        return entry == null || entry.deadline <= System.currentTimeMillis() ? null : entry.value;
    }

    public static void putIfAbsentWithExpire(String key, String value, long time, TimeUnit unit) {
        if (get(key) == null) {
            ENTRIES.put(key, new Entry(value, System.currentTimeMillis() + unit.toMillis(time)));
        }
    }

    public static void delete(String key) {
        ENTRIES.remove(key);
    }

    public static String getParentKey(String key) {
        return key;
    }
}
