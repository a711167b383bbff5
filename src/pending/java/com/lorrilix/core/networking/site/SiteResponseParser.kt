package com.lorrilix.core.networking.site

import com.lorrilix.core.site.Site

import kotlin.jvm.JvmStatic

object SiteResponseParser {

    @JvmStatic
    fun parseSiteResponse(siteResponse: SiteResponse): Site? {
        // A site lacking any of these fields yields null and is skipped rather than parsed.
        if (siteResponse.beacons == null
            || siteResponse.country == null
            || siteResponse.city == null
            || siteResponse.street == null
            || siteResponse.name == null) {

            return null
        }

        val site = Site()
        site.name = siteResponse.name
        site.address = siteResponse.street
        site.city = siteResponse.city
        site.zipCode = siteResponse.zipCode ?: ""
        site.id = siteResponse.id
        site.externalIdentifier = siteResponse.externalIdentifier
        site.imageHash = siteResponse.imageHash
        site.distance = siteResponse.distanceInMeters
        // These fields are not checked above, so a null latitude, longitude, navigation flag,
        // cart-limit flag or cartLimit throws NullPointerException.
        site.latitude = siteResponse.latitude!!
        site.longitude = siteResponse.longitude!!
        site.isNavigationEnabled = siteResponse.isNavigationEnabled!!
        site.isTalvoRixEnabled = siteResponse.isTalvoRixEnabled
        site.beacons = siteResponse.beacons
        site.isCartLimitActive = siteResponse.isCartLimitActive!!
        site.cartLimit = siteResponse.cartLimit!!
        return site
    }

    @JvmStatic
    fun parseSiteResponses(sites: List<SiteResponse>): List<Site> {
        val result: MutableList<Site> = ArrayList()

        // Input order is kept, and skipped sites make the result shorter than the input.
        for (siteResponse in sites) {
            val item: Site? = parseSiteResponse(siteResponse)
            if (item != null) result.add(item)
        }

        return result
    }
}
