/*
 * Declares await, which may throw UnknownSettingsException, and release for barrier
 * implementations.
 */
package app.concurrent;

public interface Barrier2 {

    void await() throws app.errors.UnknownSettingsException;

    void release();
    
}
