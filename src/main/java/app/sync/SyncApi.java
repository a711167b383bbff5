/*
 * Sync operations written as Kotlin coroutine-style calls, each taking a Continuation and
 * returning Object. They include loading, refreshing, lifecycle control such as start, stop,
 * pause, resume, cancel and close, and also flushing, resetting, retrying and counting. apply acts
 * on an EntryKind, and find takes a query string.
 */
package app.sync;

import entry.EntryKind;

import kotlin.coroutines.Continuation;

public interface SyncApi {
    Object loadAll(Continuation continuation);

    Object refresh(Continuation continuation);

    Object apply(EntryKind entryKind, Continuation continuation);

    Object start(Continuation continuation);

    Object stop(Continuation continuation);

    Object pause(Continuation continuation);

    Object resume(Continuation continuation);

    Object cancel(Continuation continuation);

    Object retry(Continuation continuation);

    Object flush(Continuation continuation);

    Object reset(Continuation continuation);

    Object close(Continuation continuation);

    Object find(String query, Continuation continuation);

    Object count(Continuation continuation);
}
