/*
 * Map view that shows sites as clustered markers and moves the camera to frame the first located
 * site together with the user or a second site. Sites and the user location may be set before the
 * map exists. onMapReady then builds the cluster manager and replays both, while earlier calls
 * only store state. The closestSiteLocation and currentUserLocation fields are shared by the two
 * camera paths, so each path frames what the other last recorded.
 */
package com.mineto.digital.msco.core.site

import android.content.Context
import android.location.Location
import android.util.AttributeSet

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.ClusterManager
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.networking.site.SiteResponse
import com.mineto.digital.msco.core.support.ui.helper.AddressUtil
import com.mineto.digital.msco.core.support.ui.helper.DistanceFormatter

class SitesMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MapView(context, attrs), OnMapReadyCallback {

    /**
     * Handles map taps. If it is non-null when setUpCluster runs, it also takes over marker taps,
     * and the cluster manager gets none. Setting it later does not change marker handling.
     */
    var onMapClick: (() -> Unit)? = null
    private var _googleMap: GoogleMap? = null
    private var clusterManager: ClusterManager<SiteClusterItem>? = null

    private val cameraPadding by lazy {
        resources.getDimensionPixelSize(R.dimen.sc_quadruple_default_padding)
    }

    /**
     * Assigning sites redraws markers, but nothing is drawn before the cluster manager exists or
     * when the list is empty.
     */
    var sites = emptyList<SiteResponse>()
        set(value) {
            field = value
            addItemsToMap()
        }

    /**
     * Holds the first site with coordinates in list order, treated as the closest; it stays null
     * until items are added.
     */
    private var closestSiteLocation: LatLng? = null
    private var currentUserLocation: LatLng? = null
    /**
     * Read only in onMapReady, so changes after the map is ready do not update the UI settings.
     */
    var allowUserInteraction: Boolean = true

    override fun onMapReady(googleMap: GoogleMap) {
        _googleMap = googleMap
        googleMap.uiSettings.run {
            isCompassEnabled = allowUserInteraction
            isMyLocationButtonEnabled = allowUserInteraction
            isScrollGesturesEnabled = allowUserInteraction
            isZoomGesturesEnabled = allowUserInteraction
            isMapToolbarEnabled = allowUserInteraction
        }
        googleMap.setOnMapClickListener { onMapClick?.invoke() }
        // Applies a user location that was set before the map was ready.
        currentUserLocation?.let {
            googleMap.isMyLocationEnabled = true
            updateMapWithUserLocation(it)
        }
        setUpCluster()
        addItemsToMap()
    }

    /**
     * Example: sites A, B with no coordinates, C, D. Markers go to A, C and D, closestSiteLocation
     * becomes A, and siteLocation becomes C. The bounds then contain A plus the user location if
     * one is known, otherwise A plus C.
     */
    private fun addItemsToMap() {
        if (clusterManager != null && sites.isNotEmpty()) {
            clusterManager?.clearItems()
            closestSiteLocation = null

            val latLngPointsBuilder = LatLngBounds.Builder()
            var siteLocation: LatLng? = null

            sites.forEach { site ->
                if (site.latitude != null && site.longitude != null) {
                    val position = LatLng(site.latitude, site.longitude)

                    if (closestSiteLocation == null) {
                        closestSiteLocation = position
                        latLngPointsBuilder.include(position)
                    } else if (siteLocation == null) {
                        // Remember the next closest site after location of the closest site is included
                        siteLocation = position
                    }

                    val address = AddressUtil.getSiteAddress(site.street, site.city)
                    val distance = site.distanceInMeters?.let { distance ->
                        context.getString(
                            R.string.sc_store_list_distance,
                            DistanceFormatter.getFormattedDistance(distance.toDouble())
                        )
                    } ?: ""
                    val clusterItem = SiteClusterItem(position, address, distance)
                    clusterManager?.addItem(clusterItem)
                }
            }

            clusterManager?.cluster()

            currentUserLocation?.let {
                latLngPointsBuilder.include(it)
            } ?: run { siteLocation?.let { latLngPointsBuilder.include(it) } }

            // Guarantees the builder has at least one point, since LatLngBounds.Builder.build
            // throws when empty.
            if (closestSiteLocation != null || currentUserLocation != null) {
                updateCamera(latLngPointsBuilder.build())
            }
        }
    }

    private fun setUpCluster() {
        // Called only from onMapReady after _googleMap is assigned, which the non-null assertions
        // below rely on.
        clusterManager = ClusterManager(context, _googleMap)
        clusterManager?.renderer = SiteClusterRenderer(context, _googleMap!!, clusterManager!!)
        clusterManager?.setAnimation(true)
        // Camera-idle events drive re-clustering when the zoom changes.
        _googleMap?.setOnCameraIdleListener(clusterManager)
        if (onMapClick != null) {
            _googleMap?.setOnMarkerClickListener {
                onMapClick?.invoke()
                true
            }
        } else {
            _googleMap?.setOnMarkerClickListener(clusterManager)
        }
    }

    private fun updateCamera(latLngBounds: LatLngBounds) {
        // Padding is applied only when both dimensions exceed twice its size. Example: with 64 px
        // padding, a 100 px wide view gets 0. Size is read before posting, so an unlaid view also
        // gets 0.
        val padding = if (width > cameraPadding * 2 && height > cameraPadding * 2) {
            cameraPadding
        } else {
            // View is too small to apply the padding
            0
        }

        // Posting defers the camera move until after pending layout, which newLatLngBounds with
        // padding needs.
        post {
            _googleMap?.let { googleMap ->
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, padding))
            }
        }
    }

    /**
     * Without a closest site, the bounds collapse to the user's point alone.
     */
    private fun updateMapWithUserLocation(userLocation: LatLng) {
        val latLngPointsBuilder = LatLngBounds.Builder()
        closestSiteLocation?.let { latLngPointsBuilder.include(it) }
        latLngPointsBuilder.include(userLocation)

        val padding = if (width > cameraPadding * 2 && height > cameraPadding * 2) {
            cameraPadding
        } else {
            // View is too small to apply the padding
            0
        }

        post {
            _googleMap?.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    latLngPointsBuilder.build(),
                    padding
                )
            )
        }
    }

    /**
     * Set user location and force to animate to it. Set to false if no animation needed,
     * e.g. when map already shows user location.
     */
    fun setUserLocation(location: Location, animated: Boolean = true) {
        val userLocation = LatLng(location.latitude, location.longitude)
        // Stored regardless of map state or the flag, so onMapReady and addItemsToMap include it
        // later.
        currentUserLocation = userLocation
        _googleMap?.isMyLocationEnabled = true
        // When false, the location is recorded and the dot enabled, but the camera stays put.
        if (animated) {
            updateMapWithUserLocation(userLocation)
        }
    }
}
