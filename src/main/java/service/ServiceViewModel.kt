/*
 * Exposes the current service availability as LiveData. Both public methods load the shop's
 * delivery mode through the loader, publish Loading first, and then publish a result. A failed
 * load still publishes a state, with a null delivery mode. Only update calls are tracked in
 * loadJob, so a new update cancels the previous one while fetch calls run on their own.
 */
package service

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.concurrent2.awaitAndDispatch
import app.market.DeliveryMode
import app.fulfillment.ShopStateLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ServiceViewModel(private val getSelectedServiceType: ShopStateLoader) : ViewModel(), CoroutineScope {

    /**
     * The context is resolved lazily from viewModelScope, so coroutines launched here are
     * cancelled when the ViewModel is cleared.
     */
    override val coroutineContext by lazy { viewModelScope.coroutineContext }

    private val stateMutable = MutableLiveData<ServiceState>()
    val stateLiveData: LiveData<ServiceState> = stateMutable

    /**
     * Holds the coroutine of the most recent updateServiceState call.
     */
    private var loadJob: Job? = null

    /**
     * Always ends in AllServicesAvailable, whatever happens. It is not recorded in loadJob, so an
     * update does not cancel it.
     */
    fun fetchServiceState() {
        launch {
            stateMutable.setValue(ServiceState.Loading)
            awaitAndDispatch<DeliveryMode>(
                apiCall = { getSelectedServiceType.loadShopState() },
                onSuccess = { stateMutable.setValue(ServiceState.AllServicesAvailable(it)) },
                onFailure = { stateMutable.setValue(ServiceState.AllServicesAvailable(null)) }
            )
        }
    }

    fun updateServiceState(isServiceAvailable: Boolean, zipCode: String?) {
        // Cancels any earlier update before starting this one.
        loadJob?.cancel()
        loadJob = launch {
            stateMutable.setValue(ServiceState.Loading)

            val stateValue = stateLiveData.value
            if (stateValue is ServiceState.DeliveryServiceNotAvailable && stateValue.zipCode == zipCode) {
                return@launch
            }

            // isServiceAvailable picks the state type for both success and failure. For example,
            // false with zip code "12345" and a failed load publishes
            // DeliveryServiceNotAvailable("12345", null).
            awaitAndDispatch<DeliveryMode>(
                apiCall = { getSelectedServiceType.loadShopState() },
                onSuccess = { serviceType ->
                    stateMutable.setValue(if (isServiceAvailable) {
                        ServiceState.AllServicesAvailable(serviceType)
                    } else {
                        ServiceState.DeliveryServiceNotAvailable(zipCode, serviceType)
                    })
                },
                onFailure = { stateMutable.setValue(if (isServiceAvailable) {
                    ServiceState.AllServicesAvailable(null)
                } else {
                    ServiceState.DeliveryServiceNotAvailable(zipCode, null)
                }) }
            )
        }
    }

    sealed class ServiceState {
        data class AllServicesAvailable(val serviceType: DeliveryMode?) : ServiceState()
        data class DeliveryServiceNotAvailable(val zipCode: String?, val serviceType: DeliveryMode?) : ServiceState()
        data object Loading : ServiceState()
    }
}
