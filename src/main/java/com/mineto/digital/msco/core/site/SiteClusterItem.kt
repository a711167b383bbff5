/*
 * Adapts a site's position, headline and subtitle to the ClusterItem interface, so a
 * ClusterManager can place it. The headline becomes the title and the subtitle the snippet.
 */
package com.mineto.digital.msco.core.site

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

class SiteClusterItem(private val latLng: LatLng, private val headline: String, private val subtitle: String)
    : ClusterItem {

    override fun getSnippet(): String {
        return subtitle
    }

    override fun getTitle(): String {
        return headline
    }

    override fun getPosition(): LatLng {
        return latLng
    }

    /**
     * Every item reports the same z-index.
     */
    override fun getZIndex(): Float? {
        return 1f
    }

}
