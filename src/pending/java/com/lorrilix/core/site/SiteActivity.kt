/*
 * Shows the available sites in a SitesView and opens a tapped site in Google Maps. On create it
 * makes itself the view's listener, observes three view-model streams (site list, last location,
 * permission-denied flag) and pushes each into the view, then starts site detection. Every
 * lifecycle callback is forwarded to the SitesView: onPause, onStop, onDestroy and onLowMemory
 * forward before calling super, while onStart, onResume and onSaveInstanceState forward after it.
 */
package com.lorrilix.core.site

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lorrilix.core.LorrilixBaseActivity
import com.lorrilix.core.networking.site.SiteResponse
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.util.resource.ResourceStatus
import com.lorrilix.util.util.BrowseUriUtils
import res.IdRes
import res.LayoutRes
import res.StringResources

class SiteActivity : LorrilixBaseActivity(), SitesView.SiteViewListener {

    /**
     * Obtained through ViewModelProvider so the same SiteViewModel and its LiveData outlive
     * configuration changes; lazy because the provider needs the activity to be attached first.
     */
    private val viewModel: SiteViewModel by lazy { ViewModelProvider(this).get(SiteViewModel::class.java) }

    private fun openStoreInGMaps(site: SiteResponse) {
        BrowseUriUtils.openUrlInGMaps(this, site.street, site.city, site.latitude, site.longitude)
    }

    /**
     * A tapped site is opened in Google Maps from its street, city and coordinates.
     */
    override fun onStoreClick(store: SiteResponse) {
        openStoreInGMaps(store)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(IdRes.toolbar))
    }

    override fun doSiteDetection() {
        // SiteRepository gets an ActivityProvider whose getter returns this activity each time it
        // is read.
        viewModel.doSiteDetection(object : SiteRepository.ActivityProvider {
            override val activity: FragmentActivity?
                get() = this@SiteActivity
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_site)
        setTitle(StringResources.stores_title)
        setupToolbar()

        findViewById<SitesView>(IdRes.sites).onCreate(savedInstanceState)
        findViewById<SitesView>(IdRes.sites).setSiteViewListener(this)

        // Any status other than SUCCESS, including a null resource, shows the loading state; a
        // successful result with no value sets an empty list.
        viewModel.availableSites.observe(this, Observer {
            if (it?.status == ResourceStatus.SUCCESS) {
                findViewById<SitesView>(IdRes.sites).mSites = it?.value?.sites ?: listOf()
            } else {
                findViewById<SitesView>(IdRes.sites).showLoading()
            }
        })

        viewModel.lastLocation.observe(this, Observer {
            // Null locations are ignored, so the view keeps the last location it was given.
            if (it != null) {
                findViewById<SitesView>(IdRes.sites).setUserLocation(it);
            }
        })

        viewModel.isPermissionDenied.observe(this, Observer {
            findViewById<SitesView>(IdRes.sites).setLocationPermissionDeniedShown(it)
        })

        doSiteDetection()
    }

    override fun onDestroy() {
        // The safe call skips forwarding when the SitesView cannot be found.
        findViewById<SitesView>(IdRes.sites)?.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        findViewById<SitesView>(IdRes.sites)?.onLowMemory()
        super.onLowMemory()
    }

    override fun onPause() {
        findViewById<SitesView>(IdRes.sites)?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<SitesView>(IdRes.sites)?.onResume()
        // A screen view is tracked on every resume, not only the first one.
        Track.screenView(TrackingEvent.ScreenView.Stores)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<SitesView>(IdRes.sites)?.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        findViewById<SitesView>(IdRes.sites)?.onStart()
    }

    override fun onStop() {
        findViewById<SitesView>(IdRes.sites)?.onStop()
        super.onStop()
    }
}
