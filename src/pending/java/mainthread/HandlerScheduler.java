/*
 * Runs scheduled tasks on the thread of an Android Handler. Direct schedule calls and worker
 * schedule calls both pass the task through GlobalHooks, wrap it in a ScheduledRunnable that
 * reports errors, and post it with the delay converted to milliseconds. Each worker tags its
 * messages with itself as the token, so a single dispose removes every task it still has pending.
 * Each returned ScheduledRunnable can cancel only its own post.
 */
package mainthread;

import scheduling.TaskScheduler;

import core.disposables.Disposable;
import core.disposables.Disposables;

import plugins.GlobalHooks;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

final class HandlerScheduler extends TaskScheduler {
    private final Handler handler;

    HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override public Worker createWorker() {
        return new HandlerWorker(handler);
    }

    @Override public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        run = GlobalHooks.wrapRunnable(run);
        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        // toMillis truncates, so a delay of 2 seconds posts at 2000 ms, while 500 microseconds
        // becomes 0 and the task runs on the next pass of the looper.
        handler.postDelayed(scheduled, unit.toMillis(delay));
        return scheduled;
    }

    private static final class HandlerWorker extends Worker {
        private final Handler handler;

        /**
         * Volatile so that a dispose on one thread is seen when schedule checks this flag, both
         * before and after posting.
         */
        private volatile boolean disposed;

        HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            // A worker that is already disposed posts nothing and returns an empty disposable.
            if (disposed) {
                return Disposables.empty();
            }

            run = GlobalHooks.wrapRunnable(run);
            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            // Tag the message with this worker so dispose() can remove all of its messages.
            Message message = Message.obtain(handler, scheduled);
            message.obj = this;

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Disposed while scheduling: take the posted runnable back out.
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return Disposables.empty();
            }

            return scheduled;
        }

        @Override public void dispose() {
            disposed = true;
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override public boolean isDisposed() {
            return disposed;
        }
    }

    private static final class ScheduledRunnable implements Runnable, Disposable {
        private final Handler handler;
        private final Runnable runnable;

        private volatile boolean disposed; // Tracked solely for isDisposed().

        ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override public void dispose() {
            // This wrapper is what was posted to the handler, so it is the one to remove.
            disposed = true;
            handler.removeCallbacks(this /* runnable */);
        }

        @Override public boolean isDisposed() {
            return disposed;
        }

        /**
         * Any throwable from the task goes to GlobalHooks.onError instead of escaping into the
         * Handler's looper.
         */
        @Override public void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                GlobalHooks.onError(t);
            }
        }
    }
}
