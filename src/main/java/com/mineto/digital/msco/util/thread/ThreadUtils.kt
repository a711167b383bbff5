/*
 * Posts work to the main thread through one shared Handler bound to the main looper. Work can be
 * posted at once or after a delay, or run inline when the caller is already on that thread. Each
 * lambda overload does the same as its Runnable overload.
 */
package com.mineto.digital.msco.util.thread

import android.os.Handler
import android.os.Looper

class ThreadUtils {

    companion object {
        /**
         * Created once for the companion; Looper.getMainLooper works from any thread, so the first
         * call may come from a background thread.
         */
        private val sMainThreadDispatcher = Handler(Looper.getMainLooper())

        @JvmStatic
        fun delayedOnUiThread(millis: Long, r: () -> Unit) {
            sMainThreadDispatcher.postDelayed({ r.invoke() }, millis)
        }

        @JvmStatic
        fun enqueueOnUiThread(r: () -> Unit) {
            sMainThreadDispatcher.post { r.invoke() }
        }

        @JvmStatic
        fun delayedOnUiThread(millis: Long, r: Runnable) {
            sMainThreadDispatcher.postDelayed(r, millis)
        }

        @JvmStatic
        fun enqueueOnUiThread(r: Runnable) {
            sMainThreadDispatcher.post(r)
        }

        /** Runs [r] right away when already on the main thread, otherwise posts it there. */
        @JvmStatic
        fun dispatchToUiThread(r: Runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) r.run() else sMainThreadDispatcher.post(r)
        }
    }
}
