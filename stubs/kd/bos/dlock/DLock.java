// Stand-in for the platform's distributed lock.
package kd.bos.dlock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DLock {

    /**
     * Locks are held only in this JVM's map, unlike the platform's distributed lock, which servers
     * share.
     */
    private static final Map<String, DLock> HOLDERS = new ConcurrentHashMap<>();

    private final String name;

    private DLock(String name) {
        this.name = name;
    }

    public static DLock create(String name, String description) {
        return new DLock(name);
    }

    public boolean tryLock() {
        return HOLDERS.putIfAbsent(name, this) == null;
    }

    public void unlock() {
        HOLDERS.remove(name, this);
    }
}
