/*
 * Holds the coroutine IO dispatcher in a static field, read once at class load and returned
 * unchanged by getIoDispatcher.
 */
package app.concurrency;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public abstract class IoDispatcherHolder {

    private static final CoroutineDispatcher ioDispatcher;

    static {
        ioDispatcher = Dispatchers.getIO();
    }

    public static final CoroutineDispatcher getIoDispatcher() {
        return ioDispatcher;
    }
}
