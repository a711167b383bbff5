/*
 * Narrows QueueBase by redeclaring poll and adds no further operations.
 */
package queue.ops;

public interface PollableQueue extends QueueBase {
    @Override
    Object poll();
}
