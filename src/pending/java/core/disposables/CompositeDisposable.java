/*
 * Collects disposables so that they can be disposed together. A volatile disposed flag lets calls
 * return early without locking, and the flag is checked again under the object's monitor before
 * the set is changed. After disposal, newly added items are disposed at once, and delete and
 * remove report false.
 */
package core.disposables;

import java.util.ArrayList;
import java.util.List;

import exceptions.CompositeException;
import exceptions.ErrorHandler;
import disposal.DisposableContainer;
import functions.ObjectHelper;
import helpers.DisposableSet;
import helpers.ExceptionHelper;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Created on the first add and set to null on dispose, so null means either nothing was added
     * yet or the container is disposed.
     */
    DisposableSet resources;
    volatile boolean disposed;

    @Override
    // disposal.DisposableContainer
    public boolean add(Disposable d) {
        ObjectHelper.requireNonNull(d, "d is null");
        if (!this.disposed) {
            synchronized (this) {
                // Checked again inside the lock because another thread may dispose between the
                // unlocked read and entering the monitor.
                if (!this.disposed) {
                    DisposableSet q = this.resources;
                    if (q == null) {
                        q = new DisposableSet();
                        this.resources = q;
                    }
                    q.add(d);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed, so the item is released instead of
        // kept.
        d.dispose();
        return false;
    }

    @Override // core.disposables.Disposable
    public void dispose() {
        DisposableSet set;
        if (this.disposed) {
            return;
        }
        synchronized (this) {
            if (!this.disposed) {
                this.disposed = true;
                // The set is detached under the lock but disposed outside it, so item dispose code
                // runs without holding the monitor.
                set = this.resources;
                this.resources = null;
            } else {
                return;
            }
        }
        disposeAll(set);
    }

    void disposeAll(DisposableSet resources) {
        if (resources == null) {
            return;
        }
        List list = null;
        // Iterates a snapshot array, and one failing item does not stop the rest from being
        // disposed.
        for (Object obj : resources.toArray()) {
            if (obj instanceof Disposable) {
                try {
                    ((Disposable) obj).dispose();
                } catch (Throwable e) {
                    ErrorHandler.reportError(e);
                    if (list == null) {
                        list = new ArrayList();
                    }
                    list.add(e);
                }
            }
        }
        if (list != null) {
            // A single failure is rethrown through ExceptionHelper.wrap, while two or more
            // failures are bundled into a CompositeException.
            if (list.size() == 1) {
                throw ExceptionHelper.wrap((Throwable) list.get(0));
            }
            throw new CompositeException(list);
        }
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public boolean remove(Disposable disposable) {
        if (!delete(disposable)) {
            return false;
        }
        disposable.dispose();
        return true;
    }

    @Override
    public boolean delete(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (!this.disposed) {
                DisposableSet set = this.resources;
                if (set != null && set.remove(disposable)) {
                    return true;
                }
                return false;
            }
            return false;
        }
    }
}
