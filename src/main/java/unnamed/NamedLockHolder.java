/*
 * Hands out one shared ReentrantLock per name, so every holder built with an equal name gets the
 * same lock instance; a logger is created from the name only when logging is requested.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class NamedLockHolder {

    public static final ProtocolHelper NAME_LOCKS_GUARD = new ProtocolHelper(17);
    public static final LinkedHashMap locksByName = new LinkedHashMap();
    public final ReentrantLock lock;
    public final Api logger;

    public NamedLockHolder(String name, boolean enableLogging) {
    	ReentrantLock namedLock;
    	
        // Lookup and insert run under one monitor, so two threads asking for a new name cannot
        // each create a different lock.
        synchronized (NAME_LOCKS_GUARD) {
            Object existingLock = locksByName.get(name);
            if (existingLock == null) {
                existingLock = new ReentrantLock();
                locksByName.put(name, existingLock);
            }
            namedLock = (ReentrantLock) existingLock;
        }

        this.lock = namedLock;
        this.logger = enableLogging ? new Api(name) : null;
    }
}
