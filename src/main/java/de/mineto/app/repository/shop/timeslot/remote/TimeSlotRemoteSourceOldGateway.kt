/*
 * Declares the Retrofit calls for pickup time slots, booking a slot and fee staggerings. Each call
 * returns Response, so a non-2xx status comes back with isSuccessful false instead of throwing,
 * while network failures still throw from the suspend call.
 */
package de.mineto.app.repository.shop.timeslot.remote

import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.CollectionOf
import de.mineto.app.repository.shop.timeslot.model.RemoteBookedTimeSlotId
import de.mineto.app.repository.shop.timeslot.model.RemoteTimeSlotFeeInfo
import de.mineto.app.repository.shop.timeslot.model.RemoteTimeSlotOverview
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TimeSlotRemoteSourceOldGateway {

    @GET("api/v3/timeslots/{marketId}/pickup")
    suspend fun getPickupTimeSlots(
        @Path("marketId") marketId: String
    ): Response<CollectionOf<RemoteTimeSlotOverview>>

    /**
     * Booking body in which only orderId may be null; Moshi pairs it with
     * TimeSlotRemoteSourceOldGateway_BookTimeSlotRequestBodyJsonAdapter.
     */
    @JsonClass(generateAdapter = true)
    data class BookTimeSlotRequestBody(
        val marketId: String,
        val serviceType: String,
        val slotId: String,
        val orderId: String?,
        val basketId: String
    )

    @POST("api/v3/timeslots")
    suspend fun bookTimeSlot(
        @Body body: BookTimeSlotRequestBody
    ): Response<RemoteBookedTimeSlotId>

    /**
     * The basket value goes into the query string as an integer, so 2500 becomes
     * ?basketValue=2500.
     */
    @GET("mobile/timeslots/staggerings")
    suspend fun getStaggerings(
        @Query("basketValue") basketValue: Int
    ): Response<List<RemoteTimeSlotFeeInfo>>
}
