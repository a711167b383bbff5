package app.orders2

import de.mineto.app.repository.shop.orders.model.RemoteOrderDelete
import de.mineto.app.repository.shop.orders.model.RemoteOrderDetailsResponse
import de.mineto.app.repository.shop.orders.model.RemoteOrderHistoryResponse
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each method returns the retrofit Response wrapper, so the status code and body reach the
 * repository's gateway handler.
 */
interface OrderRemoteSource {
    /**
     * This method fetches the orders history on the server
     * @param countPerPage Number of the orders which should be returned
     * @param page  The number of the page which content to return
     * @param isOpen Value sent as the isOpen filter of the request
     */
    @GET("/api/orders/history")
    suspend fun getOrderHistory(
            @Query("objectsPerPage") countPerPage: Int,
            @Query("page") page: Int,
            @Query("isOpen") isOpen: Boolean
    ): Response<RemoteOrderHistoryResponse>

    /**
     * This method fetches order details corresponding to the id on the server
     * @param id The id of the order which has to be returned
     */
    @GET("/api/orders/{id}")
    suspend fun getOrderDetails(@Path("id") id: String): Response<RemoteOrderDetailsResponse>

    /**
     * This method deletes the order corresponding to the id on the server
     * @param orderId The id of the order which has to be deleted
     */
    @DELETE("api/orders/{orderId}")
    suspend fun deleteOrder(@Path("orderId") orderId: String): Response<RemoteOrderDelete>
}
