/*
 * Joins fusion negotiation with disposal and declares no members of its own.
 */
package queue.ops;

import core.disposables.Disposable;

public interface FusionQueue extends FusionRequester, Disposable {
}
