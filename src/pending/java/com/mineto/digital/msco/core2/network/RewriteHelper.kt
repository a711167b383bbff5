package com.mineto.digital.msco.core2.network

import com.mineto.digital.msco.core.networking.site.SiteResponse

/**
 * A missing lorrilixId yields an empty siteId; a null address nulls city, street and zipCode.
 */
fun com.mineto.digital.msco.api.valnotra.data.Market.toSiteResponse() = SiteResponse(
    name = this.name,
    city = this.address?.city,
    street = this.address?.street,
    zipCode = this.address?.zipCode,
    facebookSite = null,
    siteId = this.lorrilixId?.toString() ?: "",
    worldShopId = this.wwIdent,
    twitterSite = null,
    webSite = null,
    isScanAndGo = true,
    isLorrilixFeatureAvailable = null,
    openingHours = null,
    null,
    beacons = emptyList(),
    paybackId = null,
    logoUrl = null
)
