/*
 * Exposes a single getter returning the Flow it holds.
 */
package queue.ops;

import source.Flow;

public interface FlowHolder {
    Flow getFlow();
}
