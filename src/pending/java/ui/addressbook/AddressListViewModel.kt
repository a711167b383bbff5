/*
 * Drives an address-list screen by moving a single UiState flow through loading, error, empty and
 * content states, and sending one-off navigation Actions through LiveData via postEvent. open,
 * retryLoad and deleteAddress all end in loadAddresses, which pairs an order-modify check with the
 * address fetch and picks the next state from that pair. Every state carries the openedFrom value
 * set by open, so later transitions keep it. Coroutines run on viewModelScope's context and are
 * cancelled with the ViewModel.
 */
package ui.addressbook

import address.AddressId
import address.AddressOpenedFrom
import address.ShopCustomerAddressInterface.ShopCustomerAddress
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.CheckoutAvailabilityChecker
import app.checkout.CheckoutRefresher
import app.click.debounce.postEvent
import app.concurrent2.ConcurrentRunners
import app.concurrent2.fold
import app.concurrent2.onFailure
import app.dispatchers.ErrorType
import app.logging2.Logger2
import app.usecase2.ClearAll
import app.usecase2.FetchByName
import app.usecase2.RemoveByName
import app.usecase2.SyncInvoiceAddressUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import rD.a_2
import rD.e_2

class AddressListViewModel(
    private val getDeliveryAddressList: ClearAll,
    private val deleteAddress: RemoveByName,
    private val isInOrderModify: CheckoutAvailabilityChecker,
    private val cancelOrderModifyUseCase: CheckoutRefresher,
    private val defaultCurrentAddress: FetchByName,
    private val removeDefaultDeliveryAddress: SyncInvoiceAddressUseCase
) : ViewModel(), CoroutineScope {
    /**
     * Written only by a successful load: true for an empty list, false otherwise. A failed load
     * leaves the previous value.
     */
    private var noAddresses: Boolean = false
    val isNoAddresses: Boolean
        get() = noAddresses

    /**
     * Reusing viewModelScope's context makes every launch here end when the ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    /**
     * Starts as Loading from SIDE_DRAWER. This openedFrom stays in place until open passes another
     * value.
     */
    private val mutableState = MutableStateFlow<UiState>(UiState.Loading(AddressOpenedFrom.SIDE_DRAWER))
    val state = mutableState.asStateFlow()

    /**
     * The error keeps the current openedFrom, so the screen still knows its entry point.
     */
    private fun showError(status: ErrorType) {
        mutableState.value = UiState.Error(openedFrom = state.value.openedFrom, status = status)
    }

    /**
     * Loading is set before the fetch starts, so the load result reads openedFrom from this new
     * state.
     */
    fun open(openedFrom: AddressOpenedFrom) {
        showLoading(openedFrom = openedFrom)
        loadAddresses()
    }

    /**
     * With no argument, the current openedFrom is kept, so only the state type changes.
     */
    private fun showLoading(openedFrom: AddressOpenedFrom = state.value.openedFrom) {
        mutableState.value = UiState.Loading(openedFrom = openedFrom)
    }

    private fun loadAddresses() {
        launch {
            // Success gets the order-modify flag and the address list as a pair. A failure from
            // either call goes to the failure branch, which shows an Error.
            ConcurrentRunners.runPair(
                run = { isInOrderModify.check() },
                run2 = { getDeliveryAddressList.execute() }
            )
                .fold(
                    success = { (isInOrderModify, addresses) ->
                        if (addresses.isEmpty()) {
                            noAddresses = true
                            mutableState.value = UiState.NoAddressAdded(openedFrom = state.value.openedFrom)
                        } else {
                            noAddresses = false
                            // sortedBy with nullable keys puts addresses with a null id first. For
                            // example, ids b, null, a become null, a, b.
                            mutableState.value = UiState.Content(
                                openedFrom = state.value.openedFrom,
                                // Sorted by id first; every entry is expected to be a ShopCustomerAddress
                                addresses = a_2.g(
                                    addresses
                                        .sortedBy { (it as ShopCustomerAddress).id?.value }
                                        .filterIsInstance<ShopCustomerAddress>()
                                ),

                                isInOrderModify = isInOrderModify
                            )
                        }
                    },
                    failure = { status, _ ->
                        showError(status)
                    }
                )
        }
    }

    /**
     * One-off navigation signals sent through navigationEvents instead of UiState.
     */
    sealed class Action {
        data class DidAddressAction(val isAddressSelected: Boolean, val addressId: AddressId) : Action()
        data object OrderModifyCancellationError: Action()
        data object CreateNewAddress : Action()
    }

    /**
     * Addresses with no id are skipped with no state change. On success, the whole list is fetched
     * again without first showing Loading.
     */
    fun deleteAddress(address: ShopCustomerAddress) {
        launch {
            val id = address.id ?: return@launch
            deleteAddress
                .execute(id)
                .fold(
                    success = {
                        loadAddresses()
                    },
                    failure = { status, _ ->
                        showError(status)
                    })
        }
    }

    /**
     * Only failure is handled. It logs the error and posts OrderModifyCancellationError. Success
     * changes neither state nor navigation.
     */
    fun cancelOrderModify() {
        launch {
            cancelOrderModifyUseCase
                .refreshCheckout()
                .onFailure { status, error ->
                    Logger2.logException(error.fullMessage, error.cause)
                    postEvent(navigationEvents, Action.OrderModifyCancellationError)
                }
        }
    }

    /**
     * Written only through postEvent and read from outside through navigation.
     */
    private val navigationEvents = MutableLiveData<Action>()
    val navigation: LiveData<Action> = navigationEvents

    fun createNewAddress() {
        postEvent(navigationEvents, Action.CreateNewAddress)
    }

    /**
     * Unlike open, this does not set Loading first. The Error state stays until the new result
     * replaces it.
     */
    fun retryLoad() {
        loadAddresses()
    }

    /**
     * On success, the returned id is posted with isAddressSelected false. A failure is logged and
     * shown as an Error.
     */
    fun loadInvoiceAddress() {
        launch {
            removeDefaultDeliveryAddress
                .syncInvoiceAddress()
                .fold(
                    success = {
                        postEvent(
                            navigationEvents,
                            Action.DidAddressAction(false, it)
                        )
                    },
                    failure = { status, error ->
                        Logger2.logError("Error loading invoice address : ${error.fullMessage} ${error.cause}")
                        showError(status)
                    }
                )
        }
    }

    /**
     * Loading is shown before the id is checked. On success, no new UiState is set, and the result
     * goes out only as a DidAddressAction with isAddressSelected true.
     */
    fun setDefaultAddress(shopCustomerAddress: ShopCustomerAddress) {
        launch {
            showLoading()
            shopCustomerAddress.id?.let { addressId ->
                defaultCurrentAddress.execute(addressId)
                    .fold(
                        success = {
                            postEvent(
                                navigationEvents,
                                Action.DidAddressAction(true, addressId)
                            )
                        },
                        failure = { status, _ ->
                            showError(status)
                        }
                    )
            }
        }
    }
    /**
     * Each state carries openedFrom so that it survives every transition between states.
     */
    sealed interface UiState {
        val openedFrom: AddressOpenedFrom

        data class Loading(override val openedFrom: AddressOpenedFrom) : UiState
        data class Error(override val openedFrom: AddressOpenedFrom, val status: ErrorType) : UiState
        data class NoAddressAdded(override val openedFrom: AddressOpenedFrom) : UiState
        data class Content(
            override val openedFrom: AddressOpenedFrom,
            val addresses: e_2<ShopCustomerAddress>,
            val isInOrderModify: Boolean
        ) : UiState
    }
}
