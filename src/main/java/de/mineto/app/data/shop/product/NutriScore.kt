/*
 * Maps the JSON strings A through E onto matching constants, and the string "Versch." onto OTHER.
 */
package de.mineto.app.data.shop.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class NutriScore {
    @Json(name = "A")A,
    @Json(name = "B")B,
    @Json(name = "C")C,
    @Json(name = "D")D,
    @Json(name = "E")E,
    @Json(name = "Versch.")OTHER
}
