/*
 * Customises the default cluster renderer. Single-site markers get the app's pin icon, title and
 * snippet, and clusters are coloured with the primary colour whatever their size.
 */
package com.mineto.digital.msco.core.site

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.mineto.digital.msco.core.R

class SiteClusterRenderer(val context: Context,
                          map: GoogleMap,
                          clusterManager: ClusterManager<SiteClusterItem>)
    : DefaultClusterRenderer<SiteClusterItem>(context, map, clusterManager) {

    override fun onBeforeClusterItemRendered(item: SiteClusterItem, markerOptions: MarkerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions)
        // Falls back to the default marker when SitePinResource.mapPinResource is null. Title and
        // snippet are set after super, so these values win.
        markerOptions.icon(SitePinResource.mapPinResource?.let { BitmapDescriptorFactory.fromResource(it) }
                ?: BitmapDescriptorFactory.defaultMarker())
                .title(item.title)
                .snippet(item.snippet)
    }

    /**
     * clusterSize is ignored, so every cluster gets the same colour resource.
     */
    public override fun getColor(clusterSize: Int): Int {
        return ContextCompat.getColor(context, R.color.sc_primary)
    }
}
