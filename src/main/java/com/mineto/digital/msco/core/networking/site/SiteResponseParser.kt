/*
 * Converts decoded site payloads into Site objects. parseSiteResponses runs each payload through
 * parseSiteResponse and keeps only the non-null results, in input order.
 */
package com.mineto.digital.msco.core.networking.site

import com.mineto.digital.msco.core.site.Site

object SiteResponseParser {

    @JvmStatic
    fun parseSiteResponse(siteResponse: SiteResponse): Site? {

        // A null id, beacons, city, street or name rejects the whole site, which keeps the !!
        // reads below from throwing.
        if (siteResponse.id == null
            || siteResponse.beacons == null
            || siteResponse.city == null
            || siteResponse.street == null
            || siteResponse.name == null
        ) {
            return null
        }

        // Optional fields take defaults: absent flags become false, distance and coordinates
        // become 0.0, cartLimit becomes 0 and zipCode becomes empty.
        return Site(

            siteResponse.name!!,
            siteResponse.street!!,
            siteResponse.imageHash,
            siteResponse.id!!,
            siteResponse.externalIdentifier,
            siteResponse.isTalvoRixEnabled,
            siteResponse.isNavigationEnabled ?: false,
            siteResponse.distanceInMeters ?: 0.0,
            siteResponse.longitude ?: 0.0,
            siteResponse.latitude ?: 0.0,
            siteResponse.beacons!!,
            siteResponse.isCartLimitActive ?: false,
            siteResponse.cartLimit ?: 0,
            siteResponse.zipCode ?: "",
            siteResponse.city!!)
    }

    @JvmStatic
    fun parseSiteResponses(sites: List<SiteResponse>): List<Site> {

        val parsedSites = mutableListOf<Site>()

        sites.forEach { response ->

            val site = parseSiteResponse(response)
            // Rejected payloads are skipped silently, so an empty or all-invalid input returns an
            // empty list.
            if (site != null) {
                parsedSites.add(site)
            }
        }

        return parsedSites
    }

}
