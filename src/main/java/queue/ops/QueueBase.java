/*
 * Minimal queue contract: offer to add, poll to take, clear, and isEmpty.
 */
package queue.ops;

public interface QueueBase {
    void clear();

    boolean isEmpty();

    boolean offer(Object value);

    Object poll();
}
