/*
 * Store contract in Kotlin suspend style: fetch, read and write each take a Continuation and
 * return an Object.
 */
package app.store;

import kotlin.coroutines.Continuation;

public interface SuspendStore {
    Object fetch(Continuation continuation);

    Object read(String value, Continuation continuation);

    Object write(String value, Continuation continuation);
}
