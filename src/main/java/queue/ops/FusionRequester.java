/*
 * Queue contract extended with requestFusion, which takes an int mode and returns an int.
 */
package queue.ops;

public interface FusionRequester extends QueueBase {
    int requestFusion(int mode);
}
