/*
 * Supplies the app-wide scheduler that posts work to Android's main looper. The holder class
 * builds its HandlerScheduler only when the Callable given to initScheduler runs. getScheduler
 * passes the stored scheduler through decorateScheduler on every call.
 */
package mainthread;

import scheduling.TaskScheduler;

import app.rx.hooks.SchedulerHooks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public abstract class MainThreadSchedulers {

    private static final TaskScheduler scheduler = SchedulerHooks.initScheduler(new Callable<TaskScheduler>() {
        @Override public TaskScheduler call() {
            return SchedulerHolder.instance;
        }
    });

    public static TaskScheduler getScheduler() {
        return SchedulerHooks.decorateScheduler(scheduler);
    }

    private static abstract class SchedulerHolder {
        static final TaskScheduler instance =
                new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

}
