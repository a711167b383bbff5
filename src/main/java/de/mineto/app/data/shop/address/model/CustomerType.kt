/*
 * Customer kinds for shop address data, with UNKNOWN as a fallback value.
 */
package de.mineto.app.data.shop.address.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CustomerType {
    PERSONAL, BUSINESS, UNKNOWN
}
