/*
 * Exposes one list of sites whose isTalvoRixEnabled flag is set, fed from two sources into the
 * same LiveData. Results from the repository's availableSites always overwrite it. A single
 * network load started at construction only writes while no success is stored yet. The repository
 * is observed forever, so onCleared must remove that observer.
 */
package com.mineto.digital.msco.core.site

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import com.mineto.digital.msco.core.networking.APICallerProvider
import com.mineto.digital.msco.core.networking.site.SitesResponse
import com.mineto.digital.msco.core.site.location.DeviceLocationPermissionsRequester
import com.mineto.digital.msco.util.network.APICallback
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.resource.ResourceStatus

open class SiteViewModel: ViewModel() {

    private val siteRepository: SiteRepository = SiteRepositoryProvider.repository
    private val sites: MutableLiveData<Resource<AvailableSites>?> = MutableLiveData()

    /**
     * Skips updates whose value or site list is null, so loading or error states from the
     * repository leave the current value alone. Otherwise it replaces the value with ALL_AVAILABLE
     * and 0.0, whatever the repository's state and third field were.
     */
    private val sitesObserver = Observer<Resource<AvailableSites>> { availableSites ->
        availableSites.value?.sites?.let { allSites ->
            sites.value = Resource.success(
                AvailableSites(
                AvailableSites.State.ALL_AVAILABLE,
                allSites.filter { it.isTalvoRixEnabled },
                0.0
            ))
        }
    }

    /**
     * Derived lazily: the mapping only runs while something observes the returned LiveData.
     */
    private val isPermissionDenied: LiveData<Boolean> = siteRepository.siteDetectionState.map { state ->
        state is SiteDetectionState.LocationPermissionDenied
    }

    init {
        siteRepository.availableSites.observeForever(sitesObserver)

        APICallerProvider.apiCaller.siteRestService.loadAllSites().enqueue(object : APICallback<SitesResponse>() {
            override fun onSuccess(httpCode: Int, response: SitesResponse) {
                // The unbraced if guards only the assignment. If the repository already delivered
                // a success, this response is dropped.
                if (sites.value?.status != ResourceStatus.SUCCESS)
                sites.value = Resource.success(
                    AvailableSites(
                    AvailableSites.State.ALL_AVAILABLE,
                    response.sites.filter { it.isTalvoRixEnabled },
                    0.0
                ))
            }

            override fun onError(httpCode: Int, resourceError: ResourceError) {
                // An error is published only before any success. A later repository success can
                // still replace it, but a later network success cannot arrive because the load
                // runs once.
                if (sites.value?.status != ResourceStatus.SUCCESS)
                sites.value = Resource.error(resourceError, null)
            }
        })
    }

    /**
     * A new permission requester is bound to the provider's current activity on every call.
     */
    fun doSiteDetection(activityProvider: SiteRepository.ActivityProvider) {
        val requester = DeviceLocationPermissionsRequester(activityProvider.activity)
        siteRepository.doSiteDetection(requester)
    }

    fun getAvailableSites(): LiveData<Resource<AvailableSites>?> {
        return sites
    }

    fun getLastLocation(): LiveData<Location> {
        return siteRepository.lastLocation
    }

    fun isPermissionDenied(): LiveData<Boolean> {
        return isPermissionDenied
    }

    override fun onCleared() {
        super.onCleared()
        // Without this, the forever observer would keep this ViewModel referenced after it is
        // cleared.
        siteRepository.availableSites.removeObserver(sitesObserver)
    }
}
