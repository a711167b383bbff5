/*
 * Bundles one site lookup: whether it is nearby or all available, its sites, the distance queried,
 * and a TalvoRix-enabled count.
 */
package com.lorrilix.core.site

import com.lorrilix.core.networking.site.SiteResponse

data class AvailableSites(
    val state: State,
    val sites: List<SiteResponse>,
    val queriedDistance: Double
) {

    val numberOfTalvoRixEnabledSites: Int
        get() = sites.filter { it.isTalvoRixEnabled }.count()

    enum class State {
        NEARBY,
        ALL_AVAILABLE
    }
}
