/*
 * Contract for releasing a resource and querying whether it was released.
 */
package core.disposables;

public interface Disposable {
    void dispose();

    boolean isDisposed();
}
