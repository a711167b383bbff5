/*
 * Reserves a time slot for the store on the given dispatcher. On success it writes the slot into
 * the profile store; otherwise it returns a failure result.
 */
package app.shop.usecase

import api.ApiClient2
import app.concurrent2.fromException
import app.dispatchers.TransferResult
import app.timeslot.model.BookedTimeSlotId
import app.timeslot.model.TimeSlot
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class LoadShopUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val repository: ApiClient2,
    private val shopState: UserProfileStore,
) {
    /**
     * The profile is updated only after the reservation succeeds and its payload passes the cast,
     * so a rejected reservation leaves the store untouched. On success the original result is
     * returned unchanged.
     */
    suspend fun loadShop(timeSlot: TimeSlot): TransferResult =
        withContext(
            context = dispatcher,
            block = {
                val result = repository.reserveTimeSlot(
                    slotId = timeSlot.slotId,
                    storeId = shopState.userId
                )
                when (result) {
                    is TransferResult.Success -> {
                        // A payload of the wrong type or a failing store update turns into a failure result.
                        try {
                            val bookedTimeSlotId = result.data as BookedTimeSlotId
                            shopState.updateProfile(timeSlot)
                            result
                        } catch (e: Exception) {
                            TransferResult.fromException(e)
                        }
                    }
                    is TransferResult.Failure -> {
                        // A new Failure is built with the same error and status.
                        TransferResult.Failure(error = result.error, status = result.status)
                    }
                }
            }
        )
}
