/*
 * Decides from a saved cart's epoch-millisecond timestamp whether its age fits the AgeLimit.
 */
package com.lorrilix.core.cart

import android.text.format.DateUtils
import java.util.Calendar

data class CartRestorationConfig(
    val requiresConfirmation: Boolean,
    val ageLimit: AgeLimit
) {
    fun shouldRestoreCart(timestamp: Long): Boolean {
        return when(ageLimit) {
            is Unlimited -> { true }
            is SameDay -> {
                DateUtils.isToday(timestamp)
            }
            is Days -> {
                val date = Calendar.getInstance()
                // The time of day is kept, so value 2 at 15:00 accepts timestamps strictly after
                // 15:00 two days earlier.
                date.add(Calendar.DAY_OF_MONTH, -ageLimit.value)

                timestamp > date.timeInMillis
            }
        }
    }

}
