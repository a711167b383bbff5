/*
 * Models a shop services selection as one required nested service, which holds a list of service
 * types and an optional market code.
 */
package de.mineto.app.repository.shop.shopservices.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import shopservices.ServiceType

@JsonClass(generateAdapter = true)
data class RemoteShopServicesSelection(
    @field:Json(name = "shopService") val shopService: RemoteShopService
) {
    @JsonClass(generateAdapter = true)
    data class RemoteShopService(
        @field:Json(name = "serviceTypes") val serviceTypes: List<ServiceType>,
        @field:Json(name = "marketCode") val marketCode: String?
    )
}
