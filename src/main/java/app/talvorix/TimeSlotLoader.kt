/*
 * Loads the booked delivery time slot for the current address and stores it through the profile
 * store. It returns early when no slot applies, fetches the slot overview and picks the first
 * booked slot. It then updates the profile or falls back to loading user data, and each step's
 * failure is passed on as a Failure result.
 */
package app.talvorix

import app.dispatchers.TransferResult
import app.market.DeliveryMode
import api.ApiClient2
import app.concurrent2.awaitUnit
import app.concurrent2.failure
import app.concurrent2.success
import app.timeslot.model.TimeSlot
import app.timeslot.model.TimeSlotOverview
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class TimeSlotLoader(
    private val dispatcher: CoroutineDispatcher,
    private val timeSlotRepository: ApiClient2,
    private val shopStateProvider: UserProfileStore
) {

    /**
     * Loads the booked time slot and updates the shop state with it.
     * Returns a failure result for exceptions thrown while doing so.
     */
    suspend fun loadTimeSlot(): TransferResult = withContext(
        context = dispatcher
    ) {

        // If delivery time slot is not required
        if (shopStateProvider.getCurrentAddress() == null ||
            shopStateProvider.getCurrentAddress()?.serviceType == DeliveryMode.UNKNOWN ||
            isDeliveryWithoutSlot
        ) {
            // No address, an UNKNOWN service type, or delivery without a display name ends here
            // with the result of awaitUnit.
            return@withContext awaitUnit()
        }

        // Get time slots
        val timeSlots = timeSlotRepository.getTimeSlotOverview(shopStateProvider.getCurrentAddress().wwIdent)

        // Get first booked time slot
        val bookedTimeSlot: TransferResult = when (timeSlots) {
            is TransferResult.Success -> try {
                // Sections are flattened in order, so the first booked slot of the earliest
                // section wins; no booked slot gives success with null, and a failed cast becomes
                // a failure.
                TransferResult.success(
                    (timeSlots.data as TimeSlotOverview).timeSlotSections.flatMap { it.timeSlots }
                        .firstOrNull { it.booked }
                )
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(timeSlots.status, timeSlots.error)
        }

        // A null slot triggers loadUserData instead of a profile update, and either return value
        // is cast to TransferResult.
        when (bookedTimeSlot) {
            is TransferResult.Success -> try {
                ((bookedTimeSlot.data as TimeSlot?)?.let {

                    // Update booked time slot
                    shopStateProvider.updateProfile(it)

                } ?: shopStateProvider.loadUserData()) as TransferResult
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(bookedTimeSlot.status, bookedTimeSlot.error)
        }
    }

    /**
     * Re-read on each access; true only for the DELIVERY service type with no display name.
     */
    private val isDeliveryWithoutSlot: Boolean
        get() = shopStateProvider.getCurrentAddress()?.serviceType == DeliveryMode.DELIVERY &&
                shopStateProvider.getDisplayName() == null
}
