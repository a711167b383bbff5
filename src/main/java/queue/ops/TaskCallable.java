/*
 * Callable whose call is redeclared without a throws clause, so callers needn't catch checked
 * exceptions.
 */
package queue.ops;

import java.util.concurrent.Callable;

public interface TaskCallable extends Callable<Object> {
    @Override
    Object call();
}
