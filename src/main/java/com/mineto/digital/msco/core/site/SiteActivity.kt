/*
 * Shows nearby sites on the sites view and opens a chosen site in Google Maps. onCreate inflates
 * the binding, sets the title and toolbar, and sets up the view with its saved state. It then
 * registers itself as the view's listener and observes three view-model streams: sites, last
 * location and permission denial. Only after that does it start site detection. Each lifecycle
 * callback is forwarded to acSiteView, so the binding must be inflated in onCreate before any
 * other callback runs.
 */
package com.mineto.digital.msco.core.site

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoActivitySitesBinding
import com.mineto.digital.msco.core.networking.site.SiteResponse
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.util.resource.ResourceStatus
import com.mineto.digital.msco.util.util.BrowseUriUtils

class SiteActivity : AppCompatActivity(), SitesView.SiteViewListener {

    /**
     * Lazy, so the provider is first created inside onCreate, after super.onCreate, and is scoped
     * to this activity.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(SiteViewModel::class.java) }

    private lateinit var binding: MscoActivitySitesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MscoActivitySitesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setTitle(R.string.sc_store_list_title_nearby)
        setupToolbar()

        binding.acSiteView.onCreate(savedInstanceState)
        binding.acSiteView.siteViewListener = this

        // Any status other than SUCCESS shows loading, including a null resource. A success whose
        // value or sites list is null gives an empty list.
        viewModel.getAvailableSites().observe(this, Observer { resource ->
            if (resource?.status == ResourceStatus.SUCCESS) {
                binding.acSiteView.mSites = resource.value?.sites ?: emptyList()
            } else {
                binding.acSiteView.showLoading()
            }
        })

        // Null locations are skipped, so the view keeps the last user location it was given.
        viewModel.getLastLocation().observe(this, Observer { location ->
            location?.let {
                binding.acSiteView.setUserLocation(it)
            }
        })

        viewModel.isPermissionDenied().observe(this, Observer {
            binding.acSiteView.setLocationPermissionDeniedShown(it)
        })

        // Started after the observers are registered, so the view receives the results.
        doSiteDetection()
    }

    override fun onStoreClick(store: SiteResponse) {
        openStoreInGMaps(store)
    }

    override fun doSiteDetection() {
        // The repository gets this activity through the getter each time it reads the property.
        viewModel.doSiteDetection(object : SiteRepository.ActivityProvider {
            override val activity: FragmentActivity
                get() = this@SiteActivity
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * On teardown callbacks the view is notified before super; on onStart and onResume it is
     * notified after super.
     */
    override fun onDestroy() {
        binding.acSiteView?.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        binding.acSiteView?.onLowMemory()
        super.onLowMemory()
    }

    override fun onPause() {
        binding.acSiteView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.acSiteView?.onResume()
        // Runs on every resume, so coming back to the screen is tracked again.
        Track.screenView(TrackingEvent.ScreenView.Stores)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.acSiteView?.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        binding.acSiteView?.onStart()
    }

    override fun onStop() {
        binding.acSiteView?.onStop()
        super.onStop()
    }

    private fun openStoreInGMaps(site: SiteResponse) {
        // Street, city and coordinates of the site are all handed to the maps opener.
        BrowseUriUtils.openUrlInGMaps(this, site.street, site.city, site.latitude, site.longitude)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.asToolbar)
    }
}
