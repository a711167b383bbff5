package de.mineto.app.data.market.model

import com.squareup.moshi.JsonClass
import de.mineto.app.data.selectedmarket.model.Location
import app.selectedmarket.OpeningType

/**
 * [Model] representing basic market info
 *
 * @param id: unique market id
 * @param name: market name
 * @param typeId: market type id
 * @param addressLine1: first address line
 * @param addressLine2: second address line
 * @param openingInfo: market opening status information
 * @param openingInfoPrefix: market opening status prefix
 * @param openingType: market opening status type
 * @param distance: distance to the market
 * @param location: market location
 * @param rawValues: contains raw values provided by API
 * */
@JsonClass(generateAdapter = true)
data class MarketItem(
    val id: String,
    val name: String,
    val typeId: String,
    val addressLine1: String,
    val addressLine2: String,
    val openingInfo: String?,
    val openingInfoPrefix: String?,
    val openingType: OpeningType?,
    val distance: String?,
    val location: Location,
    val rawValues: MarketRawValues,
)
