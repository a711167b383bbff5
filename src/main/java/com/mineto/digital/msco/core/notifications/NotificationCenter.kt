/*
 * Keeps one app-wide notification slot as LiveData. postNotification replaces the current value.
 * clearNotification empties the slot only while it still holds the given notification, so clearing
 * an older notification leaves a newer one in place.
 */
package com.mineto.digital.msco.core.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class NotificationCenter {

    companion object {

        private val mNotification: MutableLiveData<Notification?> = MutableLiveData()

        @JvmStatic
        val notification: LiveData<Notification?>
            get() = mNotification

        @JvmStatic
        fun clearNotification(notification: Notification) {
            if (mNotification.value == notification) {
                mNotification.postValue(null)
            }
        }

        @JvmStatic
        fun postNotification(notification: Notification) {
            mNotification.postValue(notification)
        }
    }
}
