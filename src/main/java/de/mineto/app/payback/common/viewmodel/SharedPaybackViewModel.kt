package de.mineto.app.payback.common.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.event.Event
import app.network.ApiServiceFactory
import app.res.KatanaApplication
import de.mineto.app.repository.payback.remote.PaybackApi
import kotlinx.coroutines.launch

/**
 * The payback screens' shared state, scoped to the activity: the linked number with the services it
 * has opted in to (loaded from the customer's payback account), and the messages a screen leaves for
 * the one below (an opt-in or opt-out that just ended).
 */
class SharedPaybackViewModel : ViewModel() {

    enum class PaybackService { EBON, MARKETING_AGREEMENT, BONUS_COUPON }

    data class PaybackServices(val paybackNumber: String, val serviceList: List<PaybackService>)

    sealed class PaybackEvent {
        data class ShowMessage(val message: String) : PaybackEvent()
        /** The account could not be loaded; [offline] when no answer came at all. */
        data class LoadFailed(val offline: Boolean) : PaybackEvent()
    }

    /** The gateway's payback account, looked up in the application component on first use. */
    private val api: PaybackApi by lazy {
        KatanaApplication.component().injectNow<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(PaybackApi::class.java)
    }

    private val mutablePaybackServices = MutableLiveData<PaybackServices>()
    val paybackServices: LiveData<PaybackServices> = mutablePaybackServices

    private val mutableEvents = MutableLiveData<Event<PaybackEvent>>()
    val events: LiveData<Event<PaybackEvent>> = mutableEvents

    private val mutableBottomBarHidden = MutableLiveData(false)
    val bottomBarHidden: LiveData<Boolean> = mutableBottomBarHidden

    init {
        retry()
    }

    /** (Re)loads the account; only a linked number gives services. */
    fun retry() {
        viewModelScope.launch {
            val overview = runCatching { api.getOverview() }.getOrNull()
            val body = overview?.body()
            if (overview == null || !overview.isSuccessful || body == null) {
                mutableEvents.value = Event(PaybackEvent.LoadFailed(offline = overview == null))
                return@launch
            }
            val number = body.number ?: return@launch
            mutablePaybackServices.value = PaybackServices(
                number,
                listOfNotNull(
                    PaybackService.EBON.takeIf { body.ebonOptIn == true },
                    PaybackService.MARKETING_AGREEMENT.takeIf { body.marketingOptIn == true },
                    PaybackService.BONUS_COUPON.takeIf { body.bonusCouponOptIn == true },
                )
            )
        }
    }

    /**
     * A finished marketing agreement: the services show it (or no longer), [emailAddress] (the
     * message to show) goes to the screen below, and the bottom bar stays hidden.
     */
    fun setPaybackStatusAndHideBottomBar(isPaybackActive: Boolean, emailAddress: String) {
        mutablePaybackServices.value?.let { services ->
            val others = services.serviceList - PaybackService.MARKETING_AGREEMENT
            mutablePaybackServices.value = services.copy(
                serviceList = if (isPaybackActive) others + PaybackService.MARKETING_AGREEMENT else others
            )
        }
        mutableBottomBarHidden.value = true
        mutableEvents.value = Event(PaybackEvent.ShowMessage(emailAddress))
    }
}
