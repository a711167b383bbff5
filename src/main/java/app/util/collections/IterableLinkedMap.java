/*
 * Stores key-value entries in a doubly linked list kept in insertion order, appending new keys at
 * the tail and finding keys by a linear scan with equals. Every iterator it hands out is
 * registered in a WeakHashMap of removal listeners. Remove notifies all of them before unlinking
 * the node, so each can move its cursor off that node while its links are still intact. The
 * ascending and descending iterators stop at the end node that existed when they were created,
 * while the mutable NodeIterator follows live links. Entries cannot be changed once stored.
 */
package app.util.collections;

import java.util.Iterator;
import java.util.Map.Entry;
import java.util.WeakHashMap;

public class IterableLinkedMap implements Iterable {
   /**
    * First (eldest) node; head is null exactly when the map is empty, and tail is then null too.
    */
   Node head;
   private Node tail;
   // Live iterators, notified whenever a node is removed.
   private final WeakHashMap iterators = new WeakHashMap();
   /**
    * Number of linked nodes; addNode increments it and remove decrements it only when the key was
    * found, so size() is constant time.
    */
   private int count = 0;

   public Entry eldest() {
      return this.head;
   }

   /**
    * Walks from tail toward the head captured now; registering it is what lets remove adjust it
    * later.
    */
   public Iterator descendingIterator() {
      IterableLinkedMap.DescendingIterator descendingIterator = new IterableLinkedMap.DescendingIterator(this.tail, this.head);
      this.iterators.put(descendingIterator, false);
      return descendingIterator;
   }

   /**
    * Linear scan from head calling equals on each stored key, costing time proportional to the
    * match's position and returning null if none matches; putIfAbsent and remove both go through
    * it, so a subclass can replace the lookup for both.
    */
   protected Node findNode(Object key) {
      Node start;
      for(start = this.head; start != null && !start.key.equals(key); start = start.next) {
      }

      return start;
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof IterableLinkedMap)) {
         return false;
      } else {
         IterableLinkedMap map = (IterableLinkedMap)o;
         if (this.size() != map.size()) {
            return false;
         } else {
            Iterator iterator1 = this.iterator();
            Iterator iterator2 = map.iterator();

            while(iterator1.hasNext() && iterator2.hasNext()) {
               Entry entry1 = (Entry)iterator1.next();
               Object entry2 = iterator2.next();
               if (entry1 == null && entry2 != null || entry1 != null && !entry1.equals(entry2)) {
                  return false;
               }
            }

            return !iterator1.hasNext() && !iterator2.hasNext();
         }
      }
   }

   /**
    * Unlike iterator(), the returned NodeIterator reads live next links, so it also reaches
    * entries appended after it was created.
    */
   public IterableLinkedMap.NodeIterator mutableIterator() {
      IterableLinkedMap.NodeIterator nodeIterator = new IterableLinkedMap.NodeIterator();
      this.iterators.put(nodeIterator, false);
      return nodeIterator;
   }

   public Entry newest() {
      return this.tail;
   }

   @Override
   public int hashCode() {
      int h = 0;

      Entry entry;
      for(Iterator iterator = this.iterator(); iterator.hasNext(); h += entry.hashCode()) {
         entry = (Entry)iterator.next();
      }

      return h;
   }

   /**
    * Appends without checking for an existing key, so callers must check first as putIfAbsent
    * does; it returns the node so a subclass can index it. Example: on an empty map head and tail
    * both become the new node; with a,b present, adding c sets b.next=c, c.prev=b and tail=c.
    */
   IterableLinkedMap.Node addNode(Object key, Object value) {
      IterableLinkedMap.Node newEntry = new IterableLinkedMap.Node(key, value);
      ++this.count;
      if (this.tail == null) {
         this.head = newEntry;
         this.tail = this.head;
         return newEntry;
      } else {
         this.tail.next = newEntry;
         newEntry.prev = this.tail;
         this.tail = newEntry;
         return newEntry;
      }
   }

   @Override
   public Iterator iterator() {
      // The weak registration keeps remove informing this iterator while it is reachable and lets
      // the garbage collector drop it afterwards; equals, hashCode and toString also register
      // iterators this way.
      IterableLinkedMap.AscendingIterator iterator = new IterableLinkedMap.AscendingIterator(this.head, this.tail);
      this.iterators.put(iterator, false);
      return iterator;
   }

   /**
    * When the key exists, its value is returned and left unchanged; otherwise the entry is
    * appended and null returned.
    */
   public Object putIfAbsent(Object key, Object value) {
      Node entry = this.findNode(key);
      if (entry != null) {
         return entry.value;
      } else {
         this.addNode(key, value);
         return null;
      }
   }

   public Object remove(Object key) {
      Node toRemove = this.findNode(key);
      if (toRemove == null) {
         return null;
      } else {
         --this.count;
         // Listeners hear of the removal before unlinking, so the node's prev and next still point
         // at its neighbours when an iterator steps off it.
         if (!this.iterators.isEmpty()) {
            Iterator listeners = this.iterators.keySet().iterator();

            while(listeners.hasNext()) {
               RemovalListener iter = (RemovalListener)listeners.next();
               iter.onNodeRemoved(toRemove);
            }
         }

         // Bypasses the node from both sides, and a removed head or tail moves that end to the
         // neighbour. Example: removing b from a,b,c sets a.next=c and c.prev=a; removing a
         // instead sets head=b.
         if (toRemove.prev != null) {
            toRemove.prev.next = toRemove.next;
         } else {
            this.head = toRemove.next;
         }

         if (toRemove.next != null) {
            toRemove.next.prev = toRemove.prev;
         } else {
            this.tail = toRemove.prev;
         }

         // Clearing the links after notification means a later walk from the removed node stops at
         // once instead of re-entering the list.
         toRemove.next = null;
         toRemove.prev = null;
         return toRemove.value;
      }
   }

   public int size() {
      return this.count;
   }

   @Override
   public String toString() {
      // Formats as [k1=v1, k2=v2] in insertion order using Node.toString; an empty map gives [].
      StringBuilder sb = new StringBuilder();
      sb.append("[");

      Iterator iterator = this.iterator();
      while(iterator.hasNext()) {
         sb.append(((Entry)iterator.next()).toString());
         if (iterator.hasNext()) {
            sb.append(", ");
         }
      }

      sb.append("]");
      return sb.toString();
   }

   /**
    * Iterator over live links that survives removal of its current node; started means the next
    * call to next() must begin at head.
    */
   public class NodeIterator extends IterableLinkedMap.RemovalListener implements Iterator {
      private IterableLinkedMap.Node current;
      private boolean started;

      NodeIterator() {
         this.started = true;
      }

      @Override
      void onNodeRemoved(IterableLinkedMap.Node node) {
         // A removed current node is replaced by its prev, so the following next() reaches the
         // successor through prev.next, which remove then repoints. Example: at b in a,b,c,
         // removing b sets current=a and next() returns c. Removing the head while on it leaves
         // current null, so started restarts at the new head.
         if (node == this.current) {
            this.current = this.current.prev;
            this.started = this.current == null;
         }

      }

      @Override
      public Entry next() {
         if (this.started) {
            this.started = false;
            this.current = IterableLinkedMap.this.head;
         } else {
            // Once past the end, current stays null and further calls return null.
            this.current = this.current != null ? this.current.next : null;
         }

         return this.current;
      }

      @Override
      public boolean hasNext() {
         if (this.started) {
            return IterableLinkedMap.this.head != null;
         } else {
            return this.current != null && this.current.next != null;
         }
      }
   }

   /**
    * Shared logic for the fixed-range iterators: cursor is the node next() returns, end is the
    * last node to visit, and subclasses choose the direction through prevOf and nextOf.
    */
   private abstract static class BidirectionalIterator extends IterableLinkedMap.RemovalListener implements Iterator {
      IterableLinkedMap.Node cursor;
      IterableLinkedMap.Node end;

      BidirectionalIterator(IterableLinkedMap.Node start, IterableLinkedMap.Node expectedEnd) {
         this.end = expectedEnd;
         this.cursor = start;
      }

      /**
       * Returns null once the cursor reaches end, or when end was cleared, so iteration never
       * passes the range fixed at creation even if nodes were appended since.
       */
      private IterableLinkedMap.Node forward() {
         if (this.cursor == this.end || this.end == null) {
            return null;
         } else {
            return this.nextOf(this.cursor);
         }
      }

      @Override
      public void onNodeRemoved(IterableLinkedMap.Node node) {
         // Removing the one node that is both cursor and end empties the range, so hasNext then
         // reports false.
         if (this.end == node && node == this.cursor) {
            this.cursor = null;
            this.end = null;
         }

         // Removing the end pulls it back one node toward the start; ascending over a,b,c,
         // removing c makes b the end.
         if (this.end == node) {
            this.end = this.prevOf(this.end);
         }

         // Removing the node under the cursor advances the cursor past it. Example: ascending over
         // a,b,c after next() returned a, removing b moves the cursor to c, so next() returns c
         // and hasNext is then false.
         if (this.cursor == node) {
            this.cursor = this.forward();
         }

      }

      abstract IterableLinkedMap.Node prevOf(IterableLinkedMap.Node node);

      abstract IterableLinkedMap.Node nextOf(IterableLinkedMap.Node node);

      @Override
      public Entry next() {
         IterableLinkedMap.Node result = this.cursor;
         this.cursor = this.forward();
         return result;
      }

      @Override
      public boolean hasNext() {
         return this.cursor != null;
      }
   }

   /**
    * Walks head to tail along next links; iterator() creates it over the range head to tail.
    */
   static class AscendingIterator extends IterableLinkedMap.BidirectionalIterator {
      AscendingIterator(IterableLinkedMap.Node start, IterableLinkedMap.Node expectedEnd) {
         super(start, expectedEnd);
      }

      @Override
      IterableLinkedMap.Node prevOf(IterableLinkedMap.Node node) {
         return node.prev;
      }

      @Override
      IterableLinkedMap.Node nextOf(IterableLinkedMap.Node node) {
         return node.next;
      }
   }

   /**
    * Swaps the directions, advancing along prev and pulling the end back along next, so it walks
    * tail to head.
    */
   private static class DescendingIterator extends IterableLinkedMap.BidirectionalIterator {
      DescendingIterator(IterableLinkedMap.Node start, IterableLinkedMap.Node expectedEnd) {
         super(start, expectedEnd);
      }

      @Override
      IterableLinkedMap.Node prevOf(IterableLinkedMap.Node node) {
         return node.next;
      }

      @Override
      IterableLinkedMap.Node nextOf(IterableLinkedMap.Node node) {
         return node.prev;
      }
   }

   /**
    * Fixed key and value with mutable links; equals and hashCode look only at key and value, never
    * at position.
    */
   static class Node implements Entry {
      final Object key;
      final Object value;
      IterableLinkedMap.Node next;
      IterableLinkedMap.Node prev;

      Node(Object key, Object value) {
         this.key = key;
         this.value = value;
      }

      @Override
      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof IterableLinkedMap.Node)) {
            return false;
         } else {
            IterableLinkedMap.Node entry = (IterableLinkedMap.Node)obj;
            return this.key.equals(entry.key) && this.value.equals(entry.value);
         }
      }

      @Override
      public Object getKey() {
         return this.key;
      }

      @Override
      public Object getValue() {
         return this.value;
      }

      @Override
      public int hashCode() {
         // XOR of the key and value hashes, the formula Map.Entry specifies for an entry's hash.
         return this.key.hashCode() ^ this.value.hashCode();
      }

      @Override
      public Object setValue(Object newValue) {
         // Values are fixed at insertion; changing a mapping takes remove followed by putIfAbsent,
         // which also moves the entry to the end.
         throw new UnsupportedOperationException("An entry modification is not supported");
      }

      @Override
      public String toString() {
         return this.key + "=" + this.value;
      }
   }

   /**
    * Callback type for the iterators; remove calls onNodeRemoved on each registered one with the
    * node about to be unlinked.
    */
   public abstract static class RemovalListener {
      abstract void onNodeRemoved(IterableLinkedMap.Node node);
   }
}
