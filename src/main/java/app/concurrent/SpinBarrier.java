/*
 * Admits callers one at a time in arrival order: each await takes a numbered ticket and spins
 * until release advances the released counter to that number.
 */
package app.concurrent;

import app.errors.UnknownSettingsException;
import app.ui.Clock;

public final class SpinBarrier implements Barrier2 {

    private volatile int arrived = 0;
    private volatile int released = 0;
    private int timeoutMillis = 15000;

    @Override
    public void await() throws UnknownSettingsException {
        int ticket;
        synchronized (this) {
            // Only for the first caller: ticket 1 then matches released 1, so it passes at once.
            if (this.arrived == 0) {
                this.released = 1;
            }

            this.arrived += 1;
            ticket = this.arrived;
        }

        long startTime = Clock.now();

        // Spin until this caller's ticket is released or the timeout expires.
        while ((Clock.now() - startTime) < timeoutMillis) {
            if (ticket == this.released) {
                return;
            }
        }

        // A timed-out caller still advances released before throwing.
        this.release();

        throw new UnknownSettingsException();
    }

    @Override
    public synchronized void release() {
        this.released += 1;
    }
}
