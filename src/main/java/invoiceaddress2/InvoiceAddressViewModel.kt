/*
 * Drives an invoice-address screen. loadAddresses fetches the default delivery address and the
 * user together. When both succeed, it publishes the address, recast as an invoice address, as
 * Content in state. saveInvoiceAddress passes an address to the save use case and reports success
 * as a one-off AddressSaved event. Failures on either path replace state with NetworkError or
 * LoadingError.
 */
package invoiceaddress2

import address.ShopAddressResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.click.debounce.emitSuspend
import app.concurrent2.fold
import app.concurrent2.runAsync
import app.concurrent2.runPair
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import app.prirono.ResetRunner
import app.usecase2.ListAll
import app.usecase2.SaveItem
import app.customer.CustomerInfo
import de.mineto.app.data.shop.address.model.LegacyCustomerType
import de.mineto.app.data.shop.address.model.ShopCustomerAddressType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class InvoiceAddressViewModel(
    private val getDefaultDeliveryAddress: ListAll,
    private val createNewAddress: SaveItem,
    private val getUser: ResetRunner
) : ViewModel(), CoroutineScope {

    /**
     * Borrowing viewModelScope's context ties every launch here to the ViewModel's lifetime, so
     * that work is cancelled when the ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    private val mutableState = MutableStateFlow<InvoiceAddressState>(InvoiceAddressState.Loading)
    val state: StateFlow<InvoiceAddressState> = mutableState.asStateFlow()

    /**
     * The default MutableSharedFlow keeps no replay, so an event emitted while nothing collects is
     * dropped.
     */
    private val mutableEvents = MutableSharedFlow<InvoiceAddressEvent>()
    val events: SharedFlow<InvoiceAddressEvent> = mutableEvents.asSharedFlow()

    fun saveInvoiceAddress(address: ShopAddressResult.ShopCustomerAddress) {
        launch {
            runAsync(
                block = { createNewAddress.execute(address) },
                onSuccess = { _: Any? ->
                    mutableEvents.emitSuspend(InvoiceAddressEvent.AddressSaved)
                },
                onError = ::handleError
            )
        }
    }

    fun refresh() {
        loadAddresses()
    }

    fun loadAddresses() {
        launch {
            // runPair runs both lookups, and the success branch receives their results as one
            // pair, address first and customer info second.
            runPair(
                firstFunction = { getDefaultDeliveryAddress.execute() },
                secondFunction = { getUser() as TransferResult }
            ).fold(
                success = { pair -> handlePair(this, pair as Pair<ShopAddressResult.ShopCustomerAddress?, CustomerInfo>) },
                failure = ::handleError
            )
        }
    }

    private fun handlePair(scope: CoroutineScope, pair: Pair<ShopAddressResult.ShopCustomerAddress?, CustomerInfo>) {
        val (address, customerInfo) = pair
        if (address != null) {
            // The copy nulls the first two constructor parameters and forces the invoice address
            // type. valueOf needs customerInfo.type to match a LegacyCustomerType constant name
            // exactly and throws IllegalArgumentException otherwise.
            mutableState.value = InvoiceAddressState.Content(
                address.copy(
                    null,
                    null,
                    addressType = ShopCustomerAddressType.INVOICE_ADDRESS,
                    customerType = LegacyCustomerType.valueOf(customerInfo.type)
                )
            )
        } else scope.launch {
            mutableEvents.emitSuspend(InvoiceAddressEvent.NoAddressAvailable)
        }
    }

    /**
     * Only NETWORK_ERROR maps to NetworkError; any other ErrorType becomes LoadingError.
     */
    private fun handleError(errorType: ErrorType, transferError: TransferError) {
        mutableState.value = when (errorType) {
            ErrorType.NETWORK_ERROR -> InvoiceAddressState.NetworkError
            else -> InvoiceAddressState.LoadingError
        }
    }

    sealed class InvoiceAddressEvent {
        data object AddressSaved : InvoiceAddressEvent()
        data object NoAddressAvailable : InvoiceAddressEvent()
    }

    /**
     * Loading is the starting value, and no code in this class sets it again.
     */
    sealed class InvoiceAddressState {
        data class Content(val invoiceAddressSuggestion: ShopAddressResult.ShopCustomerAddress) :
            InvoiceAddressState()

        data object Loading : InvoiceAddressState()
        data object NetworkError : InvoiceAddressState()
        data object LoadingError : InvoiceAddressState()
    }
}
