package api

import app.dispatchers.TransferResult

/**
 * The time slots of the current service.
 */
interface ApiClient2 {
    /** The current market's time slots (a TimeSlotOverview on success). */
    suspend fun fetchTimeSlots(): TransferResult
}
