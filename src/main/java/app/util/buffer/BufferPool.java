/*
 * Singleton that borrows 8196-byte buffers through the inherited pool, reusing a pooled one first.
 */
package app.util.buffer;

public final class BufferPool extends PooledBuffers {
   public static final BufferPool INSTANCE = new BufferPool();

   private BufferPool() {
      super();
   }

   public final byte[] borrowBuffer() {
      return super.acquireBuffer(8196);
   }
}
