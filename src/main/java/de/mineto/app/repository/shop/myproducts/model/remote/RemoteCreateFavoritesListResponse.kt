/*
 * Models the create-favorites-list gateway reply as RemoteGatewayResponse with optional data and
 * errors; the nested Data requires a createFavoriteList object shaped as RemoteFavoriteProduct.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

/**
 * Gateway response carrying the created favorites list.
 */
@JsonClass(generateAdapter = true)
data class RemoteCreateFavoritesListResponse(
    @Json(name = "data") override val data: Data?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<RemoteCreateFavoritesListResponse.Data> {

  /**
   * createFavoriteList is non-null, so its adapter must reject a missing or null member.
   */
  @JsonClass(generateAdapter = true)
  data class Data(
      @Json(name = "createFavoriteList") val createFavoriteList: RemoteFavoriteProduct
  )
}
