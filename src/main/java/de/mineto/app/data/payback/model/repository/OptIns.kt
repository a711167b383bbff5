/*
 * Three consent flags that Moshi maps from and to the JSON keys ebon, marketing and bonusCoupon;
 * none of them may be null.
 */
package de.mineto.app.data.payback.model.repository

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OptIns(
    @Json(name = "ebon") val ebon: Boolean,
    @Json(name = "marketing") val marketing: Boolean,
    @Json(name = "bonusCoupon") val bonusCoupon: Boolean
)
