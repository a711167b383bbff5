package domain

import api.ApiClient2
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.market.ShopPhase
import app.timeslot.model.TimeSlotOverview
import app.timeslot.toOverview
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

/**
 * The time slots the time slot screen offers (a ShopTimeSlotOverviewViewData on success): opened
 * from the checkout, the slots to pick from at checkout, else the market's overview. The market is
 * the delivery address the screen was opened for, else the selected market. The day holding the
 * booked slot is open, else the first day.
 */
class AddressRepository(
    private val dispatcher: CoroutineDispatcher,
    private val timeSlotRepository: ApiClient2,
    private val shopStateProvider: UserProfileStore,
) {
    suspend fun fetch(shopId: String?, shopPhase: ShopPhase): TransferResult = withContext(dispatcher) {
        val storeId = shopId ?: shopStateProvider.getCurrentAddress().wwIdent
        val result = if (shopPhase == ShopPhase.CHECKOUT) {
            timeSlotRepository.loadTimeSlots(storeId)
        } else {
            timeSlotRepository.getTimeSlotOverview(storeId)
        }
        when (result) {
            is TransferResult.Success -> try {
                val overview = result.data as TimeSlotOverview
                val bookedIndex = overview.timeSlotSections.indexOfFirst { section -> section.timeSlots.any { it.booked } }
                TransferResult.success(overview.toOverview(bookedIndex.coerceAtLeast(0), false, null))
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> result
        }
    }
}
