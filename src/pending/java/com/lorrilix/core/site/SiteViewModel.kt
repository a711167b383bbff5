/*
 * Publishes the sites that have isTalvoRixEnabled set, from two sources that write into the same
 * sites LiveData. One source is the repository's availableSites stream, observed from init until
 * onCleared. The other is a single loadAllSites network call started in init. A network result is
 * dropped once sites already holds a success, while repository updates always overwrite it.
 */
package com.lorrilix.core.site

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import android.location.Location
import com.lorrilix.core.networking.APICallerProvider
import com.lorrilix.core.networking.site.SitesResponse
import com.lorrilix.core.site.location.DeviceLocationPermissionsRequester
import com.lorrilix.util.network.APICallback
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.resource.ResourceStatus

class SiteViewModel : ViewModel() {

    private val siteRepository = SiteRepositoryProvider.repository
    private val sites = MutableLiveData<Resource<AvailableSites>>()

    /**
     * This runs for every repository emission. A null resource value or a null site list leaves
     * sites unchanged; otherwise the filtered list replaces whatever is stored, including a
     * network result.
     */
    private val sitesObserver = Observer<Resource<AvailableSites>> { loadedSites->
        loadedSites?.value?.let { availableSites->
            val onlyTalvoRixSites = availableSites.sites?.filter {
                it.isTalvoRixEnabled
            } ?: return@let

            sites.value = Resource.success(AvailableSites(AvailableSites.State.ALL_AVAILABLE, onlyTalvoRixSites, 0.0))
        }
    }

    /**
     * True only while the detection state is LocationPermissionDenied, false for every other
     * state.
     */
    val isPermissionDenied = Transformations.map(siteRepository.siteDetectionState) {
        it is SiteDetectionState.LocationPermissionDenied
    }

    init {
        siteRepository.availableSites.observeForever(sitesObserver)

        APICallerProvider.apiCaller.getSiteRestService()
            .loadAllSites()
            .enqueue(object : APICallback<SitesResponse>() {
                override fun onError(httpCode: Int, resourceError: ResourceError) {
                    // An earlier success, whichever source it came from, is kept rather than
                    // replaced by this error.
                    if (sites.value?.status != ResourceStatus.SUCCESS) {
                        sites.value = Resource.error(resourceError, null)
                    }
                }

                override fun onSuccess(httpCode: Int, response: SitesResponse) {
                    if (sites.value?.status != ResourceStatus.SUCCESS) {
                        val onlyTalvoRixSites = response.sites.filter {
                            it.isTalvoRixEnabled
                        }
                        sites.value = Resource.success(AvailableSites(AvailableSites.State.ALL_AVAILABLE, onlyTalvoRixSites, 0.0))
                    }
                }
            })
    }

    fun doSiteDetection(activityProvider: SiteRepository.ActivityProvider) {
        siteRepository.doSiteDetection(DeviceLocationPermissionsRequester(activityProvider.activity))
    }

    override fun onCleared() {
        super.onCleared()
        // observeForever has no lifecycle owner, so without this call the repository's LiveData
        // would keep this observer, and the ViewModel it captures, alive.
        siteRepository.availableSites.removeObserver(sitesObserver)
    }

    fun getAvailableSites() : LiveData<Resource<AvailableSites>> {
        return sites
    }

    fun getLastLocation() : LiveData<Location> {
        return siteRepository.lastLocation
    }
}
