/*
 * Four salutation constants that Moshi reads and writes.
 */
package de.mineto.app.data.address.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Salutation {
    MR,
    MRS,
    NEUTRAL,
    UNKNOWN,
}
