/*
 * Helpers for building disposables: disposed returns the shared EmptyDisposable, empty wraps a
 * no-op runnable, and create rejects a null runnable before wrapping it.
 */
package core.disposables;

import disposal.EmptyDisposable;
import functions.Functions;
import functions.ObjectHelper;

public abstract class Disposables {
    public static Disposable disposed() {
        return EmptyDisposable.INSTANCE;
    }

    public static Disposable empty() {
        return create(Functions.EMPTY_RUNNABLE);
    }

    public static Disposable create(Runnable run) {
        ObjectHelper.requireNonNull(run, "run is null");
        return new RunnableDisposable(run);
    }
}
