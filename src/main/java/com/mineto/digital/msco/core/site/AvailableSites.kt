/*
 * Bundles a list of sites with the query state and distance that produced it.
 */
package com.mineto.digital.msco.core.site

import com.mineto.digital.msco.core.networking.site.SiteResponse

data class AvailableSites(
        val state: State,
        val sites: List<SiteResponse>,
        val queriedDistance: Double
) {

    /**
     * Recomputed on every read by filtering on isTalvoRixEnabled; an empty list gives 0.
     */
    val numberOfTalvoRixEnabledSites: Int
        get() = sites.count { it.isTalvoRixEnabled }

    enum class State {
        NEARBY, ALL_AVAILABLE
    }
}
