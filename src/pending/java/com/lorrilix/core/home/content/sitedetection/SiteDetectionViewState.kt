/*
 * Models what the site detection screen can show: loading, an error carrying an error-view state,
 * a valid or invalid detected site, or a map of available sites with an optional location. ShowMap
 * overrides equality so two maps holding the same inner site list and location compare equal.
 */
package com.lorrilix.core.home.content.sitedetection

import android.location.Location
import com.lorrilix.core.home.content.sitedetection.views.SiteDetectionErrorView
import com.lorrilix.core.site.AvailableSites
import com.lorrilix.core.site.Site

internal sealed class SiteDetectionViewState {
    object Loading : SiteDetectionViewState()
    data class Error(val state: SiteDetectionErrorView.State) : SiteDetectionViewState()
    data class ValidSiteDetected(val site: Site) : SiteDetectionViewState()
    data class InvalidSiteDetected(val site: Site) : SiteDetectionViewState()
    data class ShowMap(val sites: AvailableSites?, val location: Location?) : SiteDetectionViewState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowMap) return false

            if (sites?.sites != other.sites?.sites) return false
            // Kotlin's nullable equals extension treats two null locations as equal instead of
            // throwing.
            if (!location.equals(other.location)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = sites.hashCode()
            result = 31 * result + (location?.hashCode() ?: 0)
            return result
        }
    }
}
