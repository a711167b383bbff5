/*
 * Address salutations, with NEUTRAL and UNKNOWN beside the two gendered forms.
 */
package de.mineto.app.data.shop.address.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Salutation {
    MR,
    MRS,
    NEUTRAL,
    UNKNOWN
}
