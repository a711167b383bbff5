/*
 * Holds an order's details as LiveData state and runs the actions on that order: cancelling it,
 * starting or ending an order modify, reordering and opening invoice documents. The work of most
 * actions is done by lambda classes that receive this view model. This class runs them, turns
 * their TransferResult into state or an event, and keeps the flags that gate the flows. A
 * collector started in init follows the order modify state. modifiedOrderId, set through
 * enableOrderModify and disableOrderModify, decides in startOrderModify and reorder whether
 * another order's modify must be cancelled first. Invoice progress goes out on a shared flow that
 * replays its last value; everything else goes out as state or one-shot events.
 */
package de.mineto.app.purchases.orders.detail.viewmodel

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.text.Invoice
import app.address.text.OrderId
import app.checkout.CheckoutStateObserver
import app.checkout.OrderModifyLoader
import app.checkout7.PlaceOrderUseCase
import app.click.debounce.emitSuspend
import app.click.debounce.postEvent
import app.concurrent2.awaitAndDispatch
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.export.DocumentExporter
import app.logging2.Logger2
import app.market.DeliveryMode
import app.order.detail.CorrectionFetchLambda
import app.order.detail.DetailFailureLambda
import app.order.detail.FetchDetailLambda
import app.order.detail.FetchInvoiceLambda
import app.order.detail.FetchOrderLambda
import app.order.detail.HandleErrorLambda
import app.order.detail.HideLoadingLambda
import app.order.detail.InvoiceFetchLambda
import app.order.detail.InvoiceResultLambda
import app.order.detail.LoadDocumentLambda
import app.order.detail.MapStatusLambda
import app.order.detail.OrderDetailFetchLambda
import app.order.detail.OrderModifyStateCollector
import app.order.detail.SaveDocumentLambda
import app.order.detail.SaveFailureLambda
import app.order.detail.SavePdfUriLambda
import app.order.detail.ShowDetailLambda
import app.shop.address.ShopCustomerAddressService
import app.shop3.ShopStateLoader
import app.shop3.ShopTitleLoader
import brivozo.BrivoZo
import de.mineto.app.ordermodify.OrderModifyFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import model.ActivityState
import model.Address2
import model.OrderDetails
import model.OrderDetailsArticle
import model.OrderDetailsDeliveryAddress
import model.OrderDetailsInvoiceAddress
import model.OrderDetailsPickupAddress
import okhttp3.ResponseBody
import orders.repository.OrdersRepository
import orders.usecase.OrderFulfillmentResolver
import orders.usecase.OrderInvoiceFetcher
import orders.usecase.OrderInvoiceLoader
import app.common.event.Event as LiveEvent

/**
 * The order details screen's state (OrderDetailsFragment), kept by the activity so the articles screen shares the
 * loaded order: the order with its fulfillment data, its cancellation, order modify (start, cancel), reorder and its
 * invoice documents. The steps are the lambdas of app.order.detail.
 */
class OrderDetailSharedViewModel(
    val orderDetailsUseCase: OrderFulfillmentResolver,
    val cancelOrderModifyUseCase: app.checkout.CheckoutRefresher,
    val instantiateOrderModifyUseCase: PlaceOrderUseCase,
    val invoiceDocumentUseCase: OrderInvoiceLoader,
    val correctionInvoiceDocumentUseCase: OrderInvoiceFetcher,
    val deleteOrderUseCase: OrdersRepository,
    val serviceTypeUseCase: ShopStateLoader,
    val selectedEComMarketWwIdentUseCase: ShopTitleLoader,
    val getOrderModifyStateUseCase: CheckoutStateObserver,
    val storeInvoiceDocumentUseCase: DocumentExporter,
    private val reorderUseCase: ShopCustomerAddressService,
    val orderModifyStateUseCase: OrderModifyLoader,
    val shouldShowOrderModifyInfoUseCase: OrderModifyLoader,
) : ViewModel() {

    sealed class State {
        data class Content(val orderDetails: OrderDetails) : State()
        data object Loading : State()
        data object LoadingError : State()
        data object NetworkError : State()
    }

    sealed class Event {
        data object ShowRetryIndicator : Event()
        data object HideRetryIndicator : Event()
        data object ShowSuccessfulDeleteNotification : Event()
        data object NavigateToBasket : Event()
        data object NavigateToServiceSelection : Event()
        data class NavigateToDetailArticles(val orderId: String) : Event()
        data class ShowInvoiceDocument(val uri: Uri, val mimeType: String) : Event()
        data object ShowOrderModifyLoading : Event()
        data object ShowReorderLoading : Event()
        data object SetupReorderSuccess : Event()
        data class ShowCancelOrderModifyDialog(val flow: OrderModifyFlow) : Event()
        data object ShowOrderAlreadyBeingModifiedDialog : Event()
        data class ShowOrderModifyInfoDialog(val orderDetails: OrderDetails) : Event()
        data class ShowRunningOutOfTimeDialog(val orderDetails: OrderDetails) : Event()
        data object OrderModifyCancellationError : Event()
        data object ShowInstantiateOrderModifyError : Event()
        data object OrderCancellationGeneralError : Event()
        data object OrderCancellationNetworkError : Event()
        data object SetupReorderError : Event()
        data object InvoiceLoadingError : Event()
    }

    /** The invoice document being downloaded (its button shows the progress), or none. */
    sealed class InvoiceAction {
        data class StartLoadingForInvoice(val invoiceId: String) : InvoiceAction()
        data object EndInvoiceLoading : InvoiceAction()
    }

    /**
     * Has no value until loadOrder or refresh runs, so currentOrder is null before that.
     */
    private val mutableState = MutableLiveData<State>()
    val state: LiveData<State> = mutableState

    val eventsFlow = MutableLiveData<LiveEvent<Event>>()
    val events: LiveData<LiveEvent<Event>> = eventsFlow

    /**
     * replay = 1 keeps the last invoice action, so a collector that subscribes later still learns
     * whether a download is in progress.
     */
    val invoiceLoadingFlow = MutableSharedFlow<InvoiceAction>(replay = 1)
    val invoicePreviews: SharedFlow<InvoiceAction> = invoiceLoadingFlow

    /** The id of the order shown; the steps read it when they run. */
    var orderIdValue: String = ""
        private set

    /** The order being modified right now, if any (from the order modify state). */
    private var modifiedOrderId: OrderId? = null
    /**
     * Set when startOrderModify begins, so further starts are ignored until a path clears it or
     * setOrderModifyRunning is called.
     */
    private var isOrderModifyRunning = false
    private var isScreenVisible = false

    /**
     * The collection lasts as long as the view model and stops when viewModelScope is cancelled.
     */
    init {
        viewModelScope.launch {
            getOrderModifyStateUseCase.observeState().collect(OrderModifyStateCollector(this@OrderDetailSharedViewModel))
        }
    }

    fun loadOrder(orderId: OrderId) {
        // Stored before refresh, because the fetch lambda reads the id when it runs.
        orderIdValue = orderId.value
        refresh(true)
    }

    fun reload() {
        // The retry indicator is hidden again by refresh once the load has ended, whatever its
        // result.
        eventsFlow.postEvent(Event.ShowRetryIndicator)
        refresh(true)
    }

    /** Loads the order again; with showLoading the loading view is shown meanwhile. */
    fun refresh(showLoading: Boolean) {
        // Without showLoading the current content stays visible while the reload runs.
        if (showLoading) mutableState.value = State.Loading
        viewModelScope.launch {
            when (val result = CorrectionFetchLambda(this@OrderDetailSharedViewModel)()) {
                is TransferResult.Success -> mutableState.value = State.Content(result.data as OrderDetails)
                is TransferResult.Failure -> {
                    Logger2.logError("Loading order $orderIdValue failed: ${result.error}", result.error.cause)
                    // Only the NETWORK_ERROR type becomes NetworkError; every other failure
                    // becomes LoadingError.
                    mutableState.value =
                        if (result.status == ErrorType.NETWORK_ERROR) State.NetworkError else State.LoadingError
                }
            }
            // Runs after success and failure alike.
            eventsFlow.postEvent(Event.HideRetryIndicator)
        }
    }

    /**
     * Null unless the state is Content, for example while loading or after an error.
     */
    private val currentOrder: OrderDetails?
        get() = (state.value as? State.Content)?.orderDetails

    fun setScreenVisible(isVisible: Boolean) {
        isScreenVisible = isVisible
    }

    fun setOrderModifyRunning(isRunning: Boolean) {
        isOrderModifyRunning = isRunning
    }

    fun enableOrderModify(orderId: OrderId) {
        modifiedOrderId = orderId
    }

    fun disableOrderModify() {
        modifiedOrderId = null
    }

    /**
     * A missing house number becomes empty here, while the two address mappings below pass
     * houseNumber on as it is.
     */
    fun mapMarket(address: OrderDetailsPickupAddress) =
        BrivoZo(address.name, address.houseNumber.orEmpty(), address.street, address.zipCode, address.city)

    fun mapInvoiceAddress(address: OrderDetailsInvoiceAddress) =
        Address2(address.firstName, address.lastName, address.houseNumber, address.street, address.zipCode, address.city)

    fun mapDeliveryAddress(address: OrderDetailsDeliveryAddress) =
        Address2(address.firstName, address.lastName, address.houseNumber, address.street, address.zipCode, address.city)

    /** The number of articles the order holds (each article's quantity). */
    fun articleQuantity(articles: List<Any>): Int = articles.filterIsInstance<OrderDetailsArticle>().sumOf { it.quantity }

    fun onArticlesClicked() {
        eventsFlow.postEvent(Event.NavigateToDetailArticles(orderIdValue))
    }

    fun cancelOrder() {
        viewModelScope.launch {
            // The cancellation request runs in the lambda; on success only the loading is hidden,
            // and a failure goes to the error handler with its type and error.
            when (val result = FetchOrderLambda(this@OrderDetailSharedViewModel)()) {
                is TransferResult.Success -> HideLoadingLambda(this@OrderDetailSharedViewModel)(Unit)
                is TransferResult.Failure -> HandleErrorLambda(this@OrderDetailSharedViewModel)(result.status, result.error)
            }
        }
    }

    /**
     * Another order being modified must be given up first (the cancel dialog); this order being modified already is
     * said so; else the order modify starts, after its info (OrderModifyInfoFragment) while that is to be shown.
     */
    fun startOrderModify() {
        // Does nothing before an order is loaded.
        val order = currentOrder ?: return
        if (isOrderModifyRunning) return
        // Set before anything is awaited. The info path and instantiateOrderModify clear it again;
        // the two dialog paths leave it set.
        isOrderModifyRunning = true
        eventsFlow.postEvent(Event.ShowOrderModifyLoading)
        // Example: with no modified order the info is shown or the modify starts. If the modified
        // order is this one, the already-modified dialog appears; any other id asks for the cancel
        // dialog with the MODIFY flow.
        when (modifiedOrderId) {
            null -> showInfoOrInstantiateOrderModify(order)
            order.id -> eventsFlow.postEvent(Event.ShowOrderAlreadyBeingModifiedDialog)
            else -> eventsFlow.postEvent(Event.ShowCancelOrderModifyDialog(OrderModifyFlow.MODIFY))
        }
    }

    private fun showInfoOrInstantiateOrderModify(order: OrderDetails) {
        viewModelScope.launch {
            // Only a success carrying true shows the info; a failure or any other value starts the
            // modify right away.
            if ((InvoiceFetchLambda(this@OrderDetailSharedViewModel)() as? TransferResult.Success)?.data == true) {
                // Cleared because the flow stops at the info dialog.
                isOrderModifyRunning = false
                eventsFlow.postEvent(Event.ShowOrderModifyInfoDialog(order))
            } else {
                instantiateOrderModify(order)
            }
        }
    }

    private fun instantiateOrderModify(order: OrderDetails) {
        viewModelScope.launch {
            FetchDetailLambda(this@OrderDetailSharedViewModel, order).awaitAndDispatch<Any?>(
                { ShowDetailLambda(this@OrderDetailSharedViewModel)(Unit) },
                DetailFailureLambda(this@OrderDetailSharedViewModel),
            )
            // Cleared once the dispatch has returned, so a later start is possible again.
            isOrderModifyRunning = false
        }
    }

    /** Ends the running order modify (confirmed in the cancel dialog), then starts this order's. */
    fun cancelOrderModifyCommand() {
        viewModelScope.launch {
            // Only after the running modify has ended are modifiedOrderId cleared and this order's
            // modify started; a failure goes to InvoiceResultLambda.
            awaitAndDispatch<Any?>(
                { FetchInvoiceLambda(this@OrderDetailSharedViewModel)() as TransferResult },
                {
                    modifiedOrderId = null
                    currentOrder?.let { instantiateOrderModify(it) }
                },
                InvoiceResultLambda(this@OrderDetailSharedViewModel),
            )
        }
    }

    /**
     * From the button, so while an order is being modified this first asks for the cancel dialog.
     */
    fun onReorderClicked() = reorder(false)

    /**
     * Puts the order's articles into the basket of the selected market; while an order is being modified, only once
     * that is given up (cancelModify, from the dialog). Without a selected service the service selection opens.
     */
    fun reorder(cancelModify: Boolean) {
        // The loading is shown even when the cancel dialog is asked for instead.
        eventsFlow.postEvent(Event.ShowReorderLoading)
        // Example: with an order being modified and cancelModify false, only the REORDER cancel
        // dialog is shown. Called again with cancelModify true, the modify is ended first.
        if (modifiedOrderId != null && !cancelModify) {
            eventsFlow.postEvent(Event.ShowCancelOrderModifyDialog(OrderModifyFlow.REORDER))
            return
        }
        viewModelScope.launch {
            if (modifiedOrderId != null) {
                // If ending the modify fails, the reorder stops and the failure is reported with a
                // TransferError.
                if (FetchInvoiceLambda(this@OrderDetailSharedViewModel)() is TransferResult.Failure) {
                    InvoiceResultLambda(this@OrderDetailSharedViewModel)(app.dispatchers.TransferError("order modify not ended"))
                    return@launch
                }
                // Cleared only after the modify has been ended.
                modifiedOrderId = null
            }
            val market = MapStatusLambda(this@OrderDetailSharedViewModel)()
            val serviceType = ((market as? TransferResult.Success)?.data as? app.selectedmarket.SelectedEComMarketData)?.serviceType
            val wwIdent = (OrderDetailFetchLambda(this@OrderDetailSharedViewModel)() as? TransferResult.Success)?.data as? String
            // A failed market lookup, a missing or UNKNOWN service type, or a missing wwIdent each
            // send the customer to the service selection instead.
            if (serviceType == null || serviceType == DeliveryMode.UNKNOWN || wwIdent == null) {
                eventsFlow.postEvent(Event.NavigateToServiceSelection)
                return@launch
            }
            // Reaching this line means the market lookup succeeded with SelectedEComMarketData,
            // since serviceType was read from it.
            val zipCode = (market as TransferResult.Success).data.let { (it as app.selectedmarket.SelectedEComMarketData).targetedZipCode }
            // A missing zip code is sent as an empty string.
            when (reorderUseCase.updateAddress(orderIdValue, serviceType, zipCode.orEmpty(), wwIdent)) {
                is TransferResult.Success -> eventsFlow.postEvent(Event.SetupReorderSuccess)
                is TransferResult.Failure -> eventsFlow.postEvent(Event.SetupReorderError)
            }
        }
    }

    /** Ends the invoice download's progress (ClearInvoiceLambda). */
    fun clearInvoice() {
        invoiceLoadingFlow.tryEmit(InvoiceAction.EndInvoiceLoading)
    }

    fun openInvoiceDocument(invoice: Invoice) {
        viewModelScope.launch {
            // The download progress starts first, keyed by the invoice number, before the document
            // is loaded.
            invoiceLoadingFlow.emitSuspend(InvoiceAction.StartLoadingForInvoice(invoice.number))
            LoadDocumentLambda(invoice, this@OrderDetailSharedViewModel)()
        }
    }

    suspend fun saveInvoicePdf(document: ResponseBody, invoice: Invoice) {
        // The three lambdas are the save step, the handler for the saved Uri and the failure
        // handler.
        awaitAndDispatch<Uri>(
            SaveDocumentLambda(this, invoice, document)::invoke,
            SavePdfUriLambda(this)::invoke,
            SaveFailureLambda(this)::invoke,
        )
    }

    /**
     * Anything other than a ResponseBody is ignored, so nothing is saved.
     */
    suspend fun onCorrectionCollected(document: Any, invoice: Invoice) {
        (document as? ResponseBody)?.let { saveInvoicePdf(it, invoice) }
    }

    /** Shows the saved document with an app that views its type. */
    fun openFile(activity: Activity, uri: Uri, mimeType: String) {
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, mimeType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Without an app for the type, the failure is logged and shown as an invoice loading
            // error.
            Logger2.logError("No app shows $mimeType", e)
            eventsFlow.postEvent(Event.InvoiceLoadingError)
        }
    }
}
