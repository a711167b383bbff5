/*
 * Declares Retrofit suspend calls for delivery time slots. Two GETs read the overview and checkout
 * data for a delivery address id passed as a query parameter, and one POST sends a
 * ReserveTimeSlotBody as the request body to create a reservation.
 */
package timeslot

import de.mineto.app.repository.shop.timeslot.model.RemoteCreateTimeSlotReservationResponse
import de.mineto.app.repository.shop.timeslot.model.RemoteTimeSlotCheckoutResponse
import de.mineto.app.repository.shop.timeslot.model.RemoteTimeSlotOverviewResponse
import de.mineto.app.repository.shop.timeslot.model.ReserveTimeSlotBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TimeSlotApi {
    /**
     * These paths have no leading slash, so Retrofit resolves them under the base URL's path.
     */
    @GET("api/timeslots/overview")
    suspend fun getOverview(
        @Query("deliveryAddressId") deliveryAddressId: String
    ): Response<RemoteTimeSlotOverviewResponse>

    @GET("api/timeslots/checkout")
    suspend fun getCheckout(
        @Query("deliveryAddressId") deliveryAddressId: String
    ): Response<RemoteTimeSlotCheckoutResponse>

    @POST("api/timeslots/reservations")
    suspend fun reserveTimeslot(
        @Body reserveTimeslotBody: ReserveTimeSlotBody
    ): Response<RemoteCreateTimeSlotReservationResponse>

}
