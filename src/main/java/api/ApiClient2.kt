package api

import app.dispatchers.TransferResult

/**
 * The time slots of the current service.
 */
interface ApiClient2 {
    /** The time slots of the market [storeId] (a TimeSlotOverview on success). */
    suspend fun getTimeSlotOverview(storeId: String): TransferResult
}
