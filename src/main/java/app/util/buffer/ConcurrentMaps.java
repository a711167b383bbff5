package app.util.buffer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static factory returning a ConcurrentHashMap presized to the given initial capacity.
 */
public abstract class ConcurrentMaps {
   public static final Map newConcurrentMap(int initialCapacity) {
      return new ConcurrentHashMap(initialCapacity);
   }
}
