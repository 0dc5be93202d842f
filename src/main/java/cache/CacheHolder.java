package cache;

import java.util.concurrent.ConcurrentHashMap;

public class CacheHolder {
    // Every mode except 2 starts with an empty map.
    public CacheHolder(int mode) {
        // Mode 2 leaves cache null, so readers must handle a missing map.
        if (mode != 1) {
            if (mode != 2) {
                this.cache = new ConcurrentHashMap();
                return;
            }
        } else {
            this.cache = new ConcurrentHashMap();
        }
    }

    public Object cache;
}
