/*
 * Customises how the clustering library draws sites: each single marker gets the site pin icon
 * plus the item's title and snippet.
 */
package com.lorrilix.core.site

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import res.ColorResources

class SiteClusterRenderer(val context: Context, map: GoogleMap, clusterManager: ClusterManager<SiteClusterItem>)
    : DefaultClusterRenderer<SiteClusterItem>(context, map, clusterManager) {

    override fun onBeforeClusterItemRendered(item: SiteClusterItem?, markerOptions: MarkerOptions?) {
        super.onBeforeClusterItemRendered(item, markerOptions)

        // With no pin resource the default marker is used; a null markerOptions turns the whole
        // chain into a no-op.
        val mapResourceId = SitePinResource.getMapPinResource()
        val pinColor = mapResourceId?.let { BitmapDescriptorFactory.fromResource(it) }
        markerOptions?.icon(pinColor ?: BitmapDescriptorFactory.defaultMarker())?.title(item?.title)?.snippet(item?.snippet)
    }

    /**
     * clusterSize is ignored, so clusters of every size share one colour.
     */
    override fun getColor(clusterSize: Int): Int {
        return ContextCompat.getColor(context, ColorResources.cluster_color)
    }
}
