/*
 * Queueable type that adds a matches test against an arbitrary object.
 */
package queue.ops;

import source.Queueable;

public interface Matchable extends Queueable {
    boolean matches(Object o);
}
