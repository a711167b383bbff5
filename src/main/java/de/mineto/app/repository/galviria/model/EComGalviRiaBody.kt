/*
 * Holds the zip code, wwIdent and DeliveryMode that are serialized into one JSON body.
 */
package de.mineto.app.repository.galviria.model

import com.squareup.moshi.JsonClass
import app.market.DeliveryMode

@JsonClass(generateAdapter = true)
data class EComGalviRiaBody(
    val customerZipCode: String,
    val wwIdent: String,
    val serviceType: DeliveryMode,
)
