/*
 * Holds one list in memory and reads or writes it through suspending calls, each run by
 * AsyncOutcomes on TransferResult.dispatcher with the caller's continuation.
 */
package app.recipe.cache;

import app.concurrent2.AsyncOutcomes;

import app.dispatchers.TransferResult;

import java.io.IOException;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class ListCache {

    /**
     * Null until the first write, so any read before then fails.
     */
    private List items;

    public final Object read(Continuation continuation) {
        return AsyncOutcomes.INSTANCE.runAsyncBlock(TransferResult.dispatcher, () -> readItems(this), continuation);
    }

    /**
     * Throws IOException when nothing or null was written; the catch hands that and any other
     * throwable to rethrow unchanged, so the checked exception leaves the lambda without being
     * wrapped.
     */
    private static final List readItems(ListCache cache) {
        try {
            List list = cache.items;
            if (list == null) {
                throw new IOException("Cache is empty");
            }
            return list;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final Object write(List list, Continuation continuation) {
        return AsyncOutcomes.INSTANCE.runAsyncBlock(TransferResult.dispatcher, () -> writeItems(list, this), continuation);
    }

    /**
     * Stores the given list, null included, and returns that same reference as the result.
     */
    private static final List writeItems(List entries, ListCache cache) {
        cache.items = entries;
        return entries;
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
