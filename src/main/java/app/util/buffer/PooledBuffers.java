package app.util.buffer;

import kotlin.collections.ArrayDeque;

public abstract class PooledBuffers {
   private final ArrayDeque pool = new ArrayDeque();
   private int pooledBytes;

   // Reuses a pooled buffer if one is available, otherwise allocates a new one.
   protected final byte[] acquireBuffer(int size) {
      byte[] buffer;
      synchronized (this) {
         // Takes the most recently pooled buffer, or null when the pool is empty.
         buffer = (byte[]) this.pool.removeLastOrNull();
         if (buffer != null) {
            // This runs under the same lock as the removal, so the counter and the pool change
            // together.
            this.pooledBytes = this.pooledBytes - buffer.length / 2;
         }
      }

      // A pooled buffer is returned whatever its length, and size is used only for a new
      // allocation; the allocation happens outside the lock.
      return buffer == null ? new byte[size] : buffer;
   }
}
