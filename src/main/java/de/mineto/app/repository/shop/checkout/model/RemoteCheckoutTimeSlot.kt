/*
 * Describes one checkout time slot: start, end and cutoff times as strings, the store, the service
 * type and the nested service fee. zipCode is the only field whose type is nullable.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteCheckoutTimeSlot(
    @field:Json(name = "id")
    val id: String,
    @field:Json(name = "startTime")
    val startTime: String,
    @field:Json(name = "endTime")
    val endTime: String,
    @field:Json(name = "cutoffTime")
    val cutoffTime: String,
    @field:Json(name = "storeId")
    val storeId: String,
    @field:Json(name = "serviceType")
    val serviceType: String,
    @field:Json(name = "serviceFee")
    val serviceFee: RemoteCheckoutServiceFee,
    @field:Json(name = "zipCode")
    val zipCode: String?,
)
