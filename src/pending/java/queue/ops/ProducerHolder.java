/*
 * Exposes a single getter returning the Producer it holds.
 */
package queue.ops;

import source.Producer;

public interface ProducerHolder {
    Producer getProducer();
}
