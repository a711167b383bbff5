/*
 * Shows sites as clustered markers on a map and frames the camera around them and the user's
 * position. onMapReady stores the map, applies allowUserInteraction, wires click handling, creates
 * the cluster manager and then draws the current sites. Later assignments to sites, or calls to
 * setUserLocation, redraw or reframe against the same stored state. Until onMapReady runs,
 * clusterManager is null, so assigned sites are only stored and first drawn once the map is ready.
 */
package com.lorrilix.core.site

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.util.AttributeSet
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.ClusterManager
import com.lorrilix.core.networking.site.SiteResponse
import com.lorrilix.core.support.ui.helper.AddressUtil
import com.lorrilix.core.support.ui.helper.DistanceFormatter
import resources.DimenRes
import resources.StringResources

class SitesMapView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MapView(context, attrs, defStyleAttr), OnMapReadyCallback {

    private var _googleMap: GoogleMap? = null
    private var clusterManager: ClusterManager<SiteClusterItem>? = null

    /**
     * Each assignment triggers a full redraw; an empty list leaves the existing markers and camera
     * untouched.
     */
    var sites: List<SiteResponse> = emptyList()
        set(value) {
            field = value
            addItemsToMap()
        }

    private var currentUserLocation: LatLng? = null
    private var closestSiteLocation: LatLng? = null
    private val cameraPadding: Int by lazy { resources.getDimensionPixelSize(DimenRes.sitesMapCameraPadding) }

    var allowUserInteraction = true
    /**
     * If this is set before onMapReady, marker taps call it instead of going to the cluster
     * manager. Setting it later only affects plain map taps, because the marker listener is chosen
     * once in setUpCluster.
     */
    var onMapClick: (() -> Unit)? = null

    private fun addItemsToMap() {
        if (clusterManager != null && sites.isNotEmpty()) {
            clusterManager?.f()
            // Despite the names, no distances are compared: these become the first and second
            // sites, in list order, that have both coordinates.
            closestSiteLocation = null
            var secondClosestSiteLocation: LatLng? = null

            val allSitesBuilder = LatLngBounds.builder()
            sites.forEach { site->
                val latitude = site.latitude ?: return@forEach
                val longitude = site.longitude ?: return@forEach
                val siteLocation = LatLng(latitude, longitude)

                // Only the first located site widens the bounds. For sites A, B and C, the camera
                // frames A plus the user when the user's position is known, and otherwise A and B.
                if (closestSiteLocation == null) {
                    closestSiteLocation = siteLocation
                    allSitesBuilder.include(siteLocation)
                } else if (secondClosestSiteLocation == null) {
                    secondClosestSiteLocation = siteLocation
                }

                val siteAddress = AddressUtil.getSiteAddress(site.street, site.city, site.country)
                val distance: String = site.distanceInMeters?.let { distanceInMeters->
                    context.getString(StringResources.siteDistance,
                        DistanceFormatter.getFormattedDistance(distanceInMeters.toDouble(), false))
                } ?: ""
                val siteClusterItem = SiteClusterItem(siteLocation, siteAddress, distance)
                clusterManager?.e(siteClusterItem)
            }
            clusterManager?.g()

            val userLocation = currentUserLocation
            val secondLocation = secondClosestSiteLocation
            if (userLocation != null) {
                allSitesBuilder.include(userLocation)
            } else if (secondLocation != null) {
                allSitesBuilder.include(secondLocation)
            }

            // This check ensures at least one point was included, since the builder cannot build
            // bounds from no points.
            if (closestSiteLocation != null || userLocation != null) {
                val allSites = allSitesBuilder.build()
                updateCamera(allSites)
            }
        }
    }

    private fun setUpCluster() {
        var map = _googleMap

        val newClusterManager = ClusterManager<SiteClusterItem>(context, map)
        clusterManager = newClusterManager
        map = _googleMap
        val renderer = SiteClusterRenderer(context, map, clusterManager)
        newClusterManager.l(renderer)

        clusterManager?.k(true)
        _googleMap?.l(clusterManager)

        // When onMapClick is set, returning true consumes every marker tap, so the cluster manager
        // never receives marker taps.
        if (onMapClick != null) {
            _googleMap?.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
                override fun onMarkerClick(marker: Marker): Boolean {
                    onMapClick?.invoke()
                    return true
                }
            })
        } else {
            _googleMap?.setOnMarkerClickListener(clusterManager)
        }
    }

    private fun updateCamera(latLngBounds: LatLngBounds) {
        // Padding is kept only when the view is more than twice the padding in both dimensions.
        // For example, with 48 px padding, a view 90 px tall gets 0.
        val padding = if (width > cameraPadding * 2 && height > cameraPadding * 2) {
            cameraPadding
        } else {
            0
        }

        // The move is posted, so it runs after the current call returns and reads _googleMap at
        // that later time.
        post {
            _googleMap?.b(CameraUpdateFactory.newLatLngBounds(latLngBounds, padding))
        }
    }

    private fun updateMapWithUserLocation(userLocation: LatLng) {
        val boundsBuilder = LatLngBounds.builder()
        closestSiteLocation?.let { boundsBuilder.include(it) }
        boundsBuilder.include(userLocation)

        val padding = if (width > cameraPadding * 2 && height > cameraPadding * 2) {
            cameraPadding
        } else {
            0
        }

        post {
            _googleMap?.b(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding))
        }
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap?) {
        _googleMap = googleMap

        googleMap?.uiSettings?.d(allowUserInteraction)

        _googleMap?.uiSettings?.b(allowUserInteraction)
        _googleMap?.uiSettings?.c(allowUserInteraction)
        _googleMap?.uiSettings?.e(allowUserInteraction)
        _googleMap?.uiSettings?.a(allowUserInteraction)

        _googleMap?.setOnMapClickListener(object : GoogleMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng) {
                onMapClick?.invoke()
            }
        })

        // A location set before the map was ready is applied here. The camera update posted by
        // addItemsToMap below runs after this one.
        if (currentUserLocation != null) {
            _googleMap?.k(true)
            updateMapWithUserLocation(currentUserLocation!!)
        }

        // The cluster manager must exist before addItemsToMap, which draws nothing while it is
        // null.
        setUpCluster()

        addItemsToMap()
    }

    @SuppressLint("MissingPermission")
    fun setUserLocation(location: Location, animated: Boolean = true) {
        // The location is stored even before the map is ready, so onMapReady and later redraws can
        // include it. When animated is false, the camera stays where it is until the next redraw.
        currentUserLocation = LatLng(location.latitude, location.longitude)
        _googleMap?.k(true)

        if (animated) {
            updateMapWithUserLocation(currentUserLocation!!)
        }
    }
}
