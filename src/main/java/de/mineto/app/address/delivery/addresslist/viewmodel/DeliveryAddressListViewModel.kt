/*
 * Loads the customer's delivery addresses into a LiveData state and marks an item as selected when
 * its address is the default. User actions become one-shot events. selectAddress and
 * onSelectionClicked write the default flag through the repository; on success they emit
 * AddressSelected, and on a failed write the state becomes Error. removeAddress ends in a fresh
 * loadContent, which first posts Loading. The order-modify flag in Content comes from the
 * checker's result in the same load, and only a Success carrying true turns it on.
 */
package de.mineto.app.address.delivery.addresslist.viewmodel

import address.ShopAddressResult.ShopCustomerAddress
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.CheckoutAvailabilityChecker
import app.checkout.CheckoutRefresher
import app.dispatchers.TransferResult
import kotlinx.coroutines.launch
import app.common.event.Event as LiveEvent

/**
 * The delivery address selection's view model (addresslist/view/DeliveryAddressListFragment): the customer's delivery
 * addresses, the default one selected. Selecting one makes it the default; the selection view (no address selected)
 * delivers to the invoice address, so it takes the default mark off; the action button adds an address. While an
 * order is modified (as the invoice form tells it), the content asks to cancel the modification.
 */
class DeliveryAddressListViewModel(
    private val addresses: repository.AddressRepository,
    private val orderModify: CheckoutAvailabilityChecker,
    private val cancelOrderModify: CheckoutRefresher,
) : ViewModel() {

    /**
     * loadContent sets isSelected from the address's own isDefault flag.
     */
    data class AddressItem(val address: ShopCustomerAddress, val isSelected: Boolean)

    /**
     * Loading is the initial value. Empty means a successful load with no addresses, so Content
     * always holds at least one item.
     */
    sealed class State {
        data class Content(val addresses: List<AddressItem>, val showOrderModifyDialog: Boolean) : State()
        object Error : State()
        object Loading : State()
        object Empty : State()
    }

    sealed class Event {
        object OpenAddressForm : Event()
        object Close : Event()
        /**
         * reloadRequired is false only when the tapped address was already the default, because
         * nothing was written.
         */
        data class AddressSelected(val reloadRequired: Boolean) : Event()
    }

    private val mutableState = MutableLiveData<State>(State.Loading)
    val state: LiveData<State> = mutableState

    private val mutableEvents = MutableLiveData<LiveEvent<Event>>()
    fun events(): LiveData<LiveEvent<Event>> = mutableEvents

    /**
     * Items of the current Content state, or an empty list in any other state, so an action taken
     * while loading or on error finds no selection.
     */
    private fun currentItems() = (mutableState.value as? State.Content)?.addresses.orEmpty()

    /** The list selects the delivery address, so its form is opened as from the checkout. */
    fun isCheckout(): Boolean = true

    fun reload() = loadContent()

    /**
     * Both repository calls run one after the other in the same coroutine, and the checker's
     * result only matters when the address load succeeds. Example: addresses succeed with two
     * entries and the check fails, so Content shows both with showOrderModifyDialog false.
     */
    fun loadContent() {
        mutableState.value = State.Loading
        viewModelScope.launch {
            val result = addresses.getDeliveryAddresses()
            val modify = orderModify.check()
            mutableState.value = when (result) {
                is TransferResult.Success -> {
                    // The data is treated as a list and narrowed to ShopCustomerAddress, so an
                    // element of another type is dropped instead of ending the load.
                    val list = (result.data as List<*>).filterIsInstance<ShopCustomerAddress>()
                    if (list.isEmpty()) State.Empty
                    else State.Content(
                        list.map { AddressItem(it, it.isDefault) },
                        (modify as? TransferResult.Success)?.data == true
                    )
                }
                is TransferResult.Failure -> State.Error
            }
        }
    }

    fun selectAddress(address: ShopCustomerAddress) {
        // A tap on the current default needs no write, so it is reported straight away without a
        // reload.
        if (address.isDefault) {
            mutableEvents.value = LiveEvent(Event.AddressSelected(reloadRequired = false))
            return
        }
        // Without an id the address can't be updated, so the tap is ignored and no event is
        // posted.
        val id = address.id?.value ?: return
        viewModelScope.launch {
            when (addresses.updateAddress(id, address.copy(isDefault = true))) {
                is TransferResult.Success -> mutableEvents.value = LiveEvent(Event.AddressSelected(reloadRequired = true))
                is TransferResult.Failure -> mutableState.value = State.Error
            }
        }
    }

    /**
     * The selected item is the first one marked default, and the write clears its flag, leaving no
     * default. With no selected item, or one without an id, nothing is written and the screen just
     * closes.
     */
    fun onSelectionClicked() {
        val selected = currentItems().firstOrNull { it.isSelected }?.address
        val id = selected?.id?.value
        if (selected == null || id == null) {
            mutableEvents.value = LiveEvent(Event.Close)
            return
        }
        viewModelScope.launch {
            when (addresses.updateAddress(id, selected.copy(isDefault = false))) {
                is TransferResult.Success -> mutableEvents.value = LiveEvent(Event.AddressSelected(reloadRequired = true))
                is TransferResult.Failure -> mutableState.value = State.Error
            }
        }
    }

    fun onActionClicked() {
        mutableEvents.value = LiveEvent(Event.OpenAddressForm)
    }

    /**
     * The list reloads after the removal whatever the call returned, so the state reflects the
     * repository afterwards.
     */
    fun removeAddress(address: ShopCustomerAddress) {
        val id = address.id?.value ?: return
        viewModelScope.launch {
            addresses.removeByName(id)
            loadContent()
        }
    }

    /**
     * Only a failure is reported, as Close; on success no event is posted and the state stays as
     * it is.
     */
    fun cancelOrderModifyCommand() {
        viewModelScope.launch {
            if (cancelOrderModify.refreshCheckout() is TransferResult.Failure) {
                mutableEvents.value = LiveEvent(Event.Close)
            }
        }
    }
}
