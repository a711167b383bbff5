/*
 * Turns the cart stream from CartRepository into one screen state for the cart UI and sends user
 * actions back to the repository. Collection starts in init, on the provided scope or
 * viewModelScope. Each emitted cart replaces the whole state, and whether the cart has products
 * decides between the empty and with-items variants. Only a pending delete confirmation dialog is
 * carried over from the previous state. Opening a dialog from the decrease button disables the
 * scanner in customer MDE mode, and dismissing or confirming re-enables it.
 */
package com.mineto.digital.msco.core2.cart

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mineto.digital.msco.core.support.preference.MscoSettings
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core2.cart.repository.Cart
import com.mineto.digital.msco.core2.cart.repository.CartEvaluationState
import com.mineto.digital.msco.core2.cart.repository.CartRepository
import com.mineto.digital.msco.core2.cart.ui.model.CartPaymentFooterErrorState
import com.mineto.digital.msco.core2.cart.ui.model.CartPaymentFooterEvaluatedState
import com.mineto.digital.msco.core2.cart.ui.model.CartPaymentFooterLoadingState
import com.mineto.digital.msco.core2.cart.ui.model.CartPaymentFooterOfflineState
import com.mineto.digital.msco.core2.cart.ui.model.CartScreenState
import com.mineto.digital.msco.core2.cart.ui.model.CartWithItemsScreenState
import com.mineto.digital.msco.core2.cart.ui.model.EmptyCartScreenState
import com.mineto.digital.msco.core2.cart.ui.model.ProductCartItemState
import com.mineto.digital.msco.core2.cart.ui.model.ProductDeleteConfirmationDialogState
import com.mineto.digital.msco.core2.cart.ui.model.ProductNotDeletableDialogState
import com.mineto.digital.msco.core2.cart.ui.model.QuantityButtonState
import com.mineto.digital.msco.core2.cart.ui.model.RemoveButtonState
import com.mineto.digital.msco.core2.cart.ui.model.VoucherListItem
import com.mineto.digital.msco.core2.scanner.EnableScannerRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * When providedCoroutineScope is null the ViewModel's own viewModelScope drives collection;
 * isCustomerMde defaults to the MscoSettings value read once at construction.
 */
internal class CartViewModel(
    providedCoroutineScope: CoroutineScope? = null,
    private val isCustomerMde: Boolean = MscoSettings.customerMdeUiEnabled
) : ViewModel() {
    /**
     * Fallback to viewModelScope ties collection to the ViewModel's lifetime; a provided scope is
     * never cancelled by onCleared here.
     */
    private val coroutineScope = providedCoroutineScope ?: viewModelScope

    /**
     * Until the repository emits, the screen shows an empty cart with no vouchers.
     */
    private val _uiState: MutableStateFlow<CartScreenState> =
        MutableStateFlow(EmptyCartScreenState(emptyList()))
    val uiState: StateFlow<CartScreenState> = _uiState.asStateFlow()

    init {
        // The collector runs for the life of the scope, and each emission rebuilds the state from
        // scratch, so any field not recomputed below is lost on the next cart update.
        coroutineScope.launch {
            CartRepository.instance.cart.collect {
                if (it.products.isEmpty()) {
                    handleCartWithoutProducts(it)
                } else {
                    handleCartWithProducts(it)
                }
            }
        }
    }

    private fun handleCartWithProducts(cart: Cart) {
        _uiState.value =
            CartWithItemsScreenState(
                voucherList = cart.vouchers.filter { !it.invisibleToCustomer }.map {
                    VoucherListItem(
                        id = it.id,
                        title = it.name,
                        subTitle = it.subtitle,
                        imageUrl = it.thumbnailUrl
                    )
                },
                productCartItemStates = cart.products.map {
                    ProductCartItemState(
                        id = it.id,
                        customerLoyaltyBadge = it.customerLoyalty?.badgeContent,
                        thumbnailUrl = it.thumbnailUrl,
                        ageRestricted = it.ageRestricted,
                        name = it.productName,
                        deposit = it.deposit,
                        unitDescription = it.unitDescription,
                        regularUnitPrice = it.regularUnitPrice?.let { PriceFormatter.format(it) },
                        regularTotalPrice = it.regularTotalPrice?.let { PriceFormatter.format(it) },
                        discountedTotalPrice = if (it.regularTotalPrice?.let { PriceFormatter.format(it) } == it.discountedTotalPrice?.let {
                                PriceFormatter.format(
                                    it
                                )
                            }) {
                            null
                        } else {
                            it.discountedTotalPrice?.let { PriceFormatter.format(it) }
                        },
                        cartItemButtonState = when {
                            (it.maxQuantity == 1 || !it.canManuallyIncreaseQuantity) && it.quantity == 1 -> RemoveButtonState
                            else -> QuantityButtonState(
                                quantity = it.quantity,
                                canManuallyIncreaseQuantity = it.canManuallyIncreaseQuantity
                            )
                        },
                        offline = it.offline,
                    )
                },
                // A pending delete confirmation stays open across cart updates
                dialogState = ((_uiState.value as? CartWithItemsScreenState)?.dialogState as? ProductDeleteConfirmationDialogState)
                    ?.productIdToBeRemoved?.let { productId -> ProductDeleteConfirmationDialogState(productId) },
                totalCustomerLoyalty = (cart.evaluationState as? CartEvaluationState.CartEvaluationSuccess)?.totalCustomerLoyalty,
                totalQuantity = cart.totalProductQuantity,
                cartPaymentFooterState = when (val state = cart.evaluationState) {
                    is CartEvaluationState.CartEvaluationError -> CartPaymentFooterErrorState
                    is CartEvaluationState.CartEvaluationOffline -> CartPaymentFooterOfflineState
                    // Loading is matched by equality rather than by type, unlike the other
                    // branches.
                    CartEvaluationState.CartEvaluationLoading -> CartPaymentFooterLoadingState
                    is CartEvaluationState.CartEvaluationSuccess -> CartPaymentFooterEvaluatedState(
                        discountedTotalPrice = state.discountedTotalPrice.let { PriceFormatter.format(it) },
                        totalDiscount = if (state.totalDiscount == 0.0) null else PriceFormatter.format(
                            state.totalDiscount.unaryMinus()
                        )
                    )
                },
            )
    }

    /**
     * With no products, any open dialog is discarded along with the product state.
     */
    private fun handleCartWithoutProducts(cart: Cart) {
        _uiState.value =
            EmptyCartScreenState(
                cart.vouchers.filter { it.invisibleToCustomer.not() }.map {
                    VoucherListItem(
                        id = it.id,
                        title = it.name,
                        subTitle = it.subtitle,
                        imageUrl = it.thumbnailUrl
                    )
                }
            )
    }

    fun onVoucherRemoveClicked(voucherId: String) {
        CartRepository.instance.removeVoucher(voucherId)
    }

    fun onDecreaseQuantityClicked(productId: String) {
        // Decreasing from 1 never goes straight to the repository; it routes into the delete flow,
        // which shows a confirmation or a not-deletable dialog.
        if (CartRepository.instance.getQuantityOfProductById(productId) == 1) {
            onDeleteProductClicked(productId)
        } else {
            CartRepository.instance.decreaseQuantityOfProductById(productId)
        }
    }

    fun onIncreaseQuantityClicked(productId: String) {
        // Marked as a manual increase, unlike increases that originate elsewhere.
        CartRepository.instance.increaseQuantityOfProductById(productId, manuallyIncreasedQuantity = true)
    }

    fun onDismissDialog() {
        // update swaps the state atomically; an empty-cart state passes through unchanged.
        _uiState.update { uiState ->
            if (uiState is CartWithItemsScreenState) uiState.copy(dialogState = null) else uiState
        }
        if (isCustomerMde)
            EnableScannerRepository.instance.enableScanner.value = true
    }

    fun onRemoveProductClicked(productId: String) {
        // The repository call comes before the dialog is cleared, so a cart emission triggered by
        // it can still copy the pending confirmation. The dialog is then cleared here.
        CartRepository.instance.decreaseQuantityOfProductById(productId)
        _uiState.update { cartScreenState ->
            if (cartScreenState is CartWithItemsScreenState) {
                cartScreenState.copy(dialogState = null)
            } else cartScreenState
        }
        if (isCustomerMde)
            EnableScannerRepository.instance.enableScanner.value = true
    }

    /**
     * Reached only from onDecreaseQuantityClicked when the product's quantity is 1.
     */
    private fun onDeleteProductClicked(productId: String) {
        if (CartRepository.instance.isProductDeletable(productId)) {
            _uiState.update { cartScreenState ->
                if (cartScreenState is CartWithItemsScreenState) {
                    cartScreenState.copy(dialogState = ProductDeleteConfirmationDialogState(productId))
                } else {
                    cartScreenState
                }
            }

        } else {
            _uiState.update { cartScreenState ->
                if (cartScreenState is CartWithItemsScreenState) {
                    cartScreenState.copy(dialogState = ProductNotDeletableDialogState)
                } else {
                    cartScreenState
                }
            }
            // Records the product's regular total price from the repository, under a field named
            // for euro cents, along with the failed removal attempt.
            Track.action(
                TrackingEvent.Action.TriedToRemoveNotDeletableProduct(
                    priceInEuroCents = CartRepository.instance
                        .getRegularTotalPriceOfProduct(productId)
                )
            )
        }
        // Runs after either branch, so the scanner is disabled while either dialog is shown, and
        // only in customer MDE mode.
        if (isCustomerMde)
            EnableScannerRepository.instance.enableScanner.value = false
    }

    fun onRetryCartEvaluation() {
        // Asks the repository to evaluate again; the footer updates only through the next cart
        // emission.
        CartRepository.instance.evaluateCart()
    }

    private val _openScanner: Channel<Unit> = Channel()
    /**
     * receiveAsFlow hands each sent value to only one collector, so multiple collectors split the
     * events rather than each seeing all of them.
     */
    internal val openScanner: Flow<Unit> = _openScanner.receiveAsFlow()
}
