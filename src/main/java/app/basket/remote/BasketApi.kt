/*
 * Declares the basket HTTP endpoints as Retrofit suspend calls. Each call returns a Retrofit
 * Response, so the caller checks the status code and body itself instead of getting an exception
 * for a non-success status. Every call except the substitutes request answers with a RemoteBasket.
 */
package app.basket.remote

import de.mineto.app.repository.basket.common.model.RemoteBasket
import de.mineto.app.repository.basket.common.model.RemoteBasketOverviewRequestBody
import de.mineto.app.repository.basket.common.model.RemoteBasketSubstitutesRequestBody
import de.mineto.app.repository.basket.common.model.RemoteBasketSubstitutesResponseBody
import de.mineto.app.repository.basket.common.model.RemoteBasketUpdateRequestBody
import de.mineto.app.repository.basket.common.remote.MergeBasketBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

interface BasketApi {

  @POST("/api/baskets")
  suspend fun createBasket(@Body body: RemoteBasketOverviewRequestBody): Response<RemoteBasket>

  /**
   * Both path values are substituted into the URL, and the DELETE call below uses the same path,
   * so only the HTTP method decides whether the listing is updated or removed.
   */
  @POST("/api/baskets/{basketId}/listings/{listingId}")
  suspend fun updateBasketListing(
    @Path("basketId") basketId: String,
    @Path("listingId") listingId: String,
    @Body body: RemoteBasketUpdateRequestBody
  ): Response<RemoteBasket>

  @DELETE("/api/baskets/{basketId}/listings/{listingId}")
  suspend fun deleteBasketListing(
    @Path("basketId") basketId: String,
    @Path("listingId") listingId: String
  ): Response<RemoteBasket>

  @POST("/api/baskets/merge")
  suspend fun mergeBaskets(
    @Body mergeBasketBody: MergeBasketBody
  ): Response<RemoteBasket>

  @POST("/api/baskets/{basketId}/substitutes")
  suspend fun fetchSubstitutes(
    @Path("basketId") basketId: String,
    @Body remoteBasketSubstitutesRequestBody: RemoteBasketSubstitutesRequestBody
  ): Response<RemoteBasketSubstitutesResponseBody>
}
