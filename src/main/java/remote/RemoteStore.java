/*
 * Both methods are coroutine-style: the Continuation carries each result back asynchronously.
 */
package remote;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface RemoteStore {
    Object fetchById(String id, Continuation continuation);

    Object saveAll(List list, Continuation continuation);
}
