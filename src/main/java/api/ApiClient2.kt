package api

import app.dispatchers.TransferResult

/**
 * The time slots of the current service.
 */
interface ApiClient2 {
    /** The time slots of the market [storeId] (a TimeSlotOverview on success). */
    suspend fun getTimeSlotOverview(storeId: String): TransferResult

    /** The time slots to pick from at checkout (a TimeSlotOverview on success). */
    suspend fun loadTimeSlots(storeId: String): TransferResult

    /** Reserves the slot [slotId] (a BookedTimeSlotId on success); LoadShopUseCase passes the modified order's id, null outside an order modification, as [storeId]. */
    suspend fun reserveTimeSlot(slotId: String, storeId: String?): TransferResult

    /** The fee staggerings (a List<TimeSlotFeeInfo> on success). */
    suspend fun getFeeInfos(marketIds: Int): TransferResult
}
