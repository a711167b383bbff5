/*
 * Reports whether the stored time slot has passed its end, running the check on the injected
 * dispatcher and wrapping the resulting status in a TransferResult.
 */
package app.talvorix

import app.dispatchers.TransferResult
import app.concurrent2.resultOf
import app.timeslot.model.TimeSlot
import app.timeslot.model.TimeSlotStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore
import java.time.ZonedDateTime

internal class SlotExpiryChecker(
    private val dispatcher: CoroutineDispatcher,
    private val shopStateProvider: UserProfileStore
) {

    private fun resolveExpiry(): TimeSlotStatus {
        // A missing profile yields Unknown rather than Valid or Expired.
        val slot = shopStateProvider.getProfile() ?: return TimeSlotStatus.Unknown
        return if (slot.isExpired()) TimeSlotStatus.Expired(
            slot.timeRange,
            shopStateProvider.getDefaultAddress().serviceType
        )
        else TimeSlotStatus.Valid
    }

    suspend fun checkExpiry(): TransferResult = withContext(dispatcher) { TransferResult.resultOf { resolveExpiry() } }

    /**
     * Expired only strictly after the range end, so at the exact end instant the slot still counts
     * as valid.
     */
    private fun TimeSlot.isExpired(): Boolean =
        ZonedDateTime.now().isAfter(
            timeRange.end
        )
}
