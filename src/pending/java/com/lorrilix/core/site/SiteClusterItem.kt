/*
 * Adapts a site's position, headline and subtitle to ClusterItem so the maps clustering library
 * can place and label it.
 */
package com.lorrilix.core.site

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

class SiteClusterItem(private val latLng: LatLng,
                      private val headline: String,
                      private val subtitle: String) : ClusterItem {

    override fun getPosition() = latLng
    override fun getTitle() = headline
    override fun getSnippet() = subtitle
}
