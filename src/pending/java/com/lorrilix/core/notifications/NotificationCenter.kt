package com.lorrilix.core.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrilix.util.thread.ThreadUtils

class NotificationCenter {

    companion object {

        private val mNotification = MutableLiveData<Notification?>()

        /**
         * Clears the current notification on the UI thread, but only if it is still the given one.
         */
        @JvmStatic
        fun clearNotification(notification: Notification) {
            // setValue must run on the main thread, so the clear is dispatched there.
            ThreadUtils.dispatchToUiThread(Runnable {
                // Compares with ==, so a notification posted in the meantime is left in place.
                if (mNotification.value == notification) {
                    mNotification.value = null
                }
            })
        }

        @JvmStatic
        val notification: LiveData<Notification?>
            get() = mNotification

        @JvmStatic
        fun postNotification(notification: Notification) {
            // postValue works from any thread; several posts before the main thread runs deliver
            // only the latest.
            mNotification.postValue(notification)
        }
    }
}
