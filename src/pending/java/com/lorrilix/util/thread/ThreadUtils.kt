/*
 * Sends work to the main thread through one Handler that is bound to the main looper. The Handler
 * is created when the companion is first used. Both delayed overloads and both enqueue overloads
 * always post the work and return at once. Only dispatchToUiThread runs inline, and only when the
 * caller is already on the main thread.
 */
package com.lorrilix.util.thread

import android.os.Handler
import android.os.Looper

class ThreadUtils {
    companion object {
        private val sMainThreadDispatcher = Handler(Looper.getMainLooper())

        @JvmStatic
        fun delayedOnUiThread(millis: Long, r: Runnable) {
            sMainThreadDispatcher.postDelayed(r, millis)
        }


        @JvmStatic
        fun delayedOnUiThread(millis: Long, r: () -> Unit) {
            sMainThreadDispatcher.postDelayed(r, millis)
        }

        // Runs immediately when already on the main thread, otherwise posts to it
        @JvmStatic
        fun dispatchToUiThread(r: Runnable) {
          // An inline run here finishes before this call returns, while a post runs later, after
          // any work already queued.
          if( Looper.myLooper() == Looper.getMainLooper()) { r.run() } else { sMainThreadDispatcher.post(r) }
        }

        @JvmStatic
        fun enqueueOnUiThread(r: Runnable) {
           sMainThreadDispatcher.post(r)
        }

        @JvmStatic
        fun enqueueOnUiThread(r: () -> Unit) {
            sMainThreadDispatcher.post(r)
        }
    }
}
