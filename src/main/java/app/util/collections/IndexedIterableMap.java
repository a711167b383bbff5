/*
 * Keeps a HashMap from key to node beside the inherited ordered list, so findNode and the
 * inherited remove that calls it look keys up by hash rather than scanning; putIfAbsent and remove
 * keep the index in step with the list.
 */
package app.util.collections;

import java.util.HashMap;
import java.util.Map.Entry;

public class IndexedIterableMap extends IterableLinkedMap {
   private final HashMap index = new HashMap();

   public boolean contains(Object key) {
      return this.index.containsKey(key);
   }

   @Override
   protected Node findNode(Object key) {
      return (Node)this.index.get(key);
   }

   @Override
   public Object putIfAbsent(Object key, Object value) {
      Node entry = this.findNode(key);
      if (entry != null) {
         return entry.value;
      } else {
         this.index.put(key, this.addNode(key, value));
         return null;
      }
   }

   @Override
   public Object remove(Object key) {
      Object removed = super.remove(key);
      // Runs after super.remove, because that call finds the node through findNode, which reads
      // this index.
      this.index.remove(key);
      return removed;
   }

   // Returns the entry inserted just before the one stored under the key.
   public Entry getEntry(Object key) {
      // Null for an absent key and also for the first inserted key, whose prev is null.
      return this.contains(key) ? ((Node)this.index.get(key)).prev : null;
   }
}
