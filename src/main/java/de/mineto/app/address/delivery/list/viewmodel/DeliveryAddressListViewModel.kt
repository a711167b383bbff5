package de.mineto.app.address.delivery.list.viewmodel

import address.AddressOpenedFrom
import address.ShopAddressResult.ShopCustomerAddress
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.CheckoutAvailabilityChecker
import app.checkout.CheckoutRefresher
import app.click.debounce.postEvent
import app.dispatchers.TransferResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import repository.AddressRepository
import app.common.event.Event as LiveEvent

/**
 * The delivery address list's view model (list/view/DeliveryAddressListFragment): the customer's delivery addresses
 * from the repository, the default one marked; making one the default, deleting one, and the confirmation, which
 * checks the invoice address before the list closes. While an order is modified (as the invoice form tells it), the
 * content asks to cancel the modification.
 */
class DeliveryAddressListViewModel(
    private val addresses: AddressRepository,
    private val orderModify: CheckoutAvailabilityChecker,
    private val cancelOrderModify: CheckoutRefresher,
) : ViewModel() {

    sealed class State {
        data class Content(val addresses: List<ShopCustomerAddress>, val isInOrderModify: Boolean) : State()
        object Error : State()
        object Loading : State()
        object NoAddressAdded : State()
    }

    sealed class Event {
        object CreateNewAddress : Event()
        object OrderModifyCancellationError : Event()
        data class DidAddressAction(val isAddressSelected: Boolean) : Event()
    }

    private val mutableState = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = mutableState.asStateFlow()

    private val mutableNavigation = MutableLiveData<LiveEvent<Event>>()
    val navigation: LiveData<LiveEvent<Event>> = mutableNavigation

    private var openedFrom: AddressOpenedFrom? = null

    private fun currentAddresses() = (state.value as? State.Content)?.addresses.orEmpty()

    fun open(openedFrom: AddressOpenedFrom) {
        this.openedFrom = openedFrom
    }

    fun isNoAddresses(): Boolean = currentAddresses().isEmpty()

    fun retryLoad() {
        mutableState.value = State.Loading
        viewModelScope.launch {
            val result = addresses.getDeliveryAddresses()
            val modify = orderModify.check()
            mutableState.value = when (result) {
                is TransferResult.Success -> {
                    val list = (result.data as List<*>).filterIsInstance<ShopCustomerAddress>()
                    if (list.isEmpty()) State.NoAddressAdded
                    else State.Content(list, (modify as? TransferResult.Success)?.data == true)
                }
                is TransferResult.Failure -> State.Error
            }
        }
    }

    /** Makes [address] the customer's default delivery address, then reloads the list. */
    fun selectAddress(address: ShopCustomerAddress) {
        val id = address.id?.value ?: return
        viewModelScope.launch {
            if (addresses.updateAddress(id, address.copy(isDefault = true)) is TransferResult.Failure) {
                mutableState.value = State.Error
            } else {
                retryLoad()
            }
        }
    }

    fun deleteAddress(address: ShopCustomerAddress) {
        val id = address.id?.value ?: return
        viewModelScope.launch {
            addresses.removeByName(id)
            retryLoad()
        }
    }

    fun createNewAddress() {
        mutableNavigation.postEvent(Event.CreateNewAddress)
    }

    /** The confirmation: with the invoice address loaded, the list closes, telling whether a default address is chosen. */
    fun loadInvoiceAddress() {
        viewModelScope.launch {
            when (addresses.getInvoiceAddress()) {
                is TransferResult.Success ->
                    mutableNavigation.postEvent(Event.DidAddressAction(currentAddresses().any { it.isDefault }))
                is TransferResult.Failure -> mutableState.value = State.Error
            }
        }
    }

    fun cancelOrderModifyCommand() {
        viewModelScope.launch {
            if (cancelOrderModify.refreshCheckout() is TransferResult.Failure) {
                mutableNavigation.postEvent(Event.OrderModifyCancellationError)
            }
        }
    }
}
