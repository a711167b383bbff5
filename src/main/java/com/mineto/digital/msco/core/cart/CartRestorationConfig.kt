/*
 * Settings for restoring a saved cart; shouldRestoreCart checks a saved timestamp against the age
 * limit.
 */
package com.mineto.digital.msco.core.cart

import android.text.format.DateUtils
import java.util.Calendar

data class CartRestorationConfig(
    val requiresConfirmation: Boolean,
    val ageLimit: AgeLimit,
    val mode: Mode = Mode.AUTOMATIC
) {
    enum class Mode {
        AUTOMATIC,
        MANUAL
    }

    /**
     * For example, Days(2) at noon Wednesday restores timestamps after noon Monday in local time,
     * and an exact match does not restore.
     */
    fun shouldRestoreCart(timestamp: Long) =
        when (ageLimit) {
            is Days -> {
                val date = Calendar.getInstance()
                date.add(Calendar.DAY_OF_MONTH, -ageLimit.value)
                timestamp > date.timeInMillis
            }
            SameDay -> DateUtils.isToday(timestamp)
            Unlimited -> true
        }
}
