package com.mineto.digital.msco.core2.network

import com.mineto.digital.msco.core.networking.site.SiteResponse

/**
 * A missing lorrilixId yields an empty id; a null address nulls city, street and zipCode.
 */
@OptIn(kotlin.uuid.ExperimentalUuidApi::class)
fun com.mineto.digital.msco.api.valnotra.data.Market.toSiteResponse() = SiteResponse(
    name = this.name,
    city = this.address?.city,
    street = this.address?.street,
    zipCode = this.address?.zipCode,
    country = null,
    id = this.lorrilixId?.toString() ?: "",
    externalIdentifier = this.wwIdent,
    imageHash = null,
    isNavigationEnabled = null,
    isTalvoRixEnabled = true,
    latitude = null,
    distanceInMeters = null,
    longitude = null,
    beacons = emptyList(),
    isCartLimitActive = null,
    cartLimit = null
)
