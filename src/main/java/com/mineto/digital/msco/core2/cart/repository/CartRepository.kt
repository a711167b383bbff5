/*
 * Keeps the shopping cart in memory as a StateFlow of Cart and changes it only by replacing it
 * with updated copies, so collectors always see a whole cart state. Each product or voucher change
 * ends in evaluateCart, which sends the current products and vouchers for the selected market to
 * the backend and writes the returned prices and totals back onto the cart. Only one evaluation
 * job exists at a time, and starting a new one cancels the pending one. A network status collector
 * started at construction re-evaluates whenever connectivity is reported. After a successful
 * evaluation the cart can be persisted under the market's wwIdent and the shopping session id,
 * which restorePersistedCart reads back and clearCart wipes.
 */
package com.mineto.digital.msco.core2.cart.repository

import com.mineto.digital.msco.core.ApplicationScopeProvider
import com.mineto.digital.msco.core.networking.network.ConnectivityRepositoryProvider
import com.mineto.digital.msco.core.support.preference.MscoSettings
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core2.cart.persistence.CartPersistence
import com.mineto.digital.msco.core2.cart.repository.CartEvaluationState.CartEvaluationError
import com.mineto.digital.msco.core2.cart.repository.CartEvaluationState.CartEvaluationLoading
import com.mineto.digital.msco.core2.cart.repository.CartEvaluationState.CartEvaluationOffline
import com.mineto.digital.msco.core2.cart.repository.CartEvaluationState.CartEvaluationSuccess
import com.mineto.digital.msco.core2.valnotra.MarketRepository
import com.mineto.digital.msco.core2.network.ApiClient
import com.mineto.digital.msco.core2.network.cart.CartEvaluationRequest
import com.mineto.digital.msco.core2.network.cart.CartEvaluationRequestPosition
import com.mineto.digital.msco.core2.network.cart.CartEvaluationRequestPromotion
import com.mineto.digital.msco.core2.network.scanner.ScannedProduct
import com.mineto.digital.msco.util.ConnectionError
import com.mineto.digital.msco.util.Error
import com.mineto.digital.msco.util.Result
import com.mineto.digital.msco.util.Success

import kotlin.time.Duration.Companion.seconds
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The clock supplies request timestamps and persistence times, and every coroutine here is
 * launched in applicationScope, so a caller's cancellation does not stop an evaluation or voucher
 * lookup that is already running.
 */
@OptIn(ExperimentalUuidApi::class)
internal class CartRepository(
    private val systemCurrentTimeMillis: () -> Long = System::currentTimeMillis,
    private val applicationScope: CoroutineScope = ApplicationScopeProvider.applicationScope,
) {

    companion object {
        /**
         * Created lazily on first access with the default clock and scope, so its network status
         * collection also starts only at that moment.
         */
        val instance: CartRepository by lazy { CartRepository() }
    }

    /**
     * Starts as an evaluated empty cart with zero totals, the same state clearCart restores, so an
     * empty cart never shows as loading or offline.
     */
    private val _cart = MutableStateFlow(
        Cart(
            evaluationState = CartEvaluationSuccess(0.0, 0.0, null),
            products = listOf(),
            vouchers = listOf(),
        ),
    )
    internal val cart: StateFlow<Cart> = _cart.asStateFlow()

    /**
     * Sent along with persisted cart data, and replaced by clearCart or by a stored session id in
     * restorePersistedCart.
     */
    internal var shoppingSessionId = Uuid.random()
        private set

    internal var showReminderToScanProductsAtCashRegister = false

    /**
     * Holds the latest evaluation so the next evaluateCart can cancel it, which collapses rapid
     * changes into a single request.
     */
    private var evaluateCartDebounceJob: Job? = null

    init {
        // This collection runs for the lifetime of applicationScope, and each emission that
        // reports a connection triggers an immediate evaluation, which refreshes an offline cart
        // once the network returns.
        applicationScope.launch {
            ConnectivityRepositoryProvider.instance.networkStatusFlow.collect {
                if (it.connected) {
                    evaluateCart(false)
                }
            }
        }
    }

    /**
     * The scanned product is inserted at the top with quantity 1 and no prices. The price fields
     * stay null until an evaluation fills them, and the product is marked offline if there was no
     * connection when it was added.
     */
    fun addNewProductToCart(scannedProduct: ScannedProduct, scanCode: String) {
        _cart.update { cart ->
            val newProducts = cart.products.toMutableList().apply {
                add(
                    0,
                    CartProduct(
                        id = scannedProduct.productId,
                        scanCode = scanCode,
                        quantity = 1,
                        ageRestricted = scannedProduct.ageRestricted,
                        unitDescription = scannedProduct.unityDescription,
                        thumbnailUrl = scannedProduct.mainImage?.thumbnailImageUrl,
                        maxQuantity = scannedProduct.maxQuantity,
                        productName = scannedProduct.productName,
                        regularUnitPrice = scannedProduct.price,
                        regularTotalPrice = null,
                        discountedTotalPrice = null,
                        deposit = null,
                        customerLoyalty = null,
                        canManuallyIncreaseQuantity = scannedProduct.canManuallyIncreaseQuantity,
                        isDeletable = scannedProduct.isDeletable,
                        offline = !ConnectivityRepositoryProvider.instance.isConnected(),
                    ),
                )
            }
            cart.copy(products = newProducts)
        }
        evaluateCart(false)
    }

    /**
     * Clears all per-product evaluated amounts so that prices from an earlier evaluation are not
     * shown while the new request is in flight.
     */
    private fun resetCartToLoadingState() {
        _cart.update { cart ->
            cart.copy(
                evaluationState = CartEvaluationLoading,
                products = cart.products.map { product ->
                    product.copy(
                        regularTotalPrice = null,
                        discountedTotalPrice = null,
                        deposit = null,
                        customerLoyalty = null,
                    )
                },
            )
        }
    }

    fun isProductDeletable(productId: String): Boolean {
        // An id that is not in the cart counts as deletable.
        return _cart.value.products.firstOrNull { product -> product.id == productId }?.isDeletable ?: true
    }

    /**
     * Returns true only when the product was removed. For example, quantity 3 becomes 2 and the
     * entry stays, while quantity 1 drops the entry and returns true.
     */
    fun decreaseQuantityOfProductById(productId: String): Boolean {
        // Set from inside the update lambda and read after it, to choose the debounce mode and the
        // return value.
        var productRemoved = false
        _cart.update { cart ->
            val newProducts = mutableListOf<CartProduct>()
            cart.products.forEach { product ->
                var newProduct: CartProduct? = product
                if (product.id == productId) {
                    if (product.quantity == 1) {
                        newProduct = null
                        productRemoved = true
                    } else {
                        newProduct = product.copy(
                            quantity = product.quantity - 1,
                            offline = !ConnectivityRepositoryProvider.instance.isConnected(),
                        )
                    }
                }
                if (newProduct != null) {
                    newProducts.add(newProduct)
                }
            }
            cart.copy(products = newProducts)
        }
        // A reduced quantity is debounced so repeated taps lead to one request after a quiet
        // second, while a removal is evaluated at once.
        evaluateCart(!productRemoved)
        return productRemoved
    }

    /**
     * Every entry with the matching id gains one unit and has its offline flag refreshed from the
     * current connectivity.
     */
    fun increaseQuantityOfProductById(productId: String, manuallyIncreasedQuantity: Boolean) {
        _cart.update { cart ->
            val newProducts = cart.products.map { product ->
                if (product.id == productId) {
                    product.copy(
                        quantity = product.quantity + 1,
                        offline = !ConnectivityRepositoryProvider.instance.isConnected(),
                    )
                } else {
                    product
                }
            }
            cart.copy(products = newProducts)
        }
        if (!manuallyIncreasedQuantity) {
            // The product, of which the quantity has not been increased manually, is moved to the beginning
            // of the cart list
            _cart.update { cart ->
                val product = cart.products.firstOrNull { product -> product.id == productId }
                if (product != null) {
                    val newProducts = cart.products.toMutableList().apply {
                        remove(product)
                        add(0, product)
                    }
                    cart.copy(products = newProducts)
                } else {
                    cart
                }
            }
        }
        // A manual increase is debounced, and any other increase is evaluated immediately.
        evaluateCart(manuallyIncreasedQuantity)
    }

    fun getQuantityOfProductById(productId: String): Int {
        // An unknown id returns 0 instead of failing.
        return _cart.value.products.firstOrNull { product -> product.id == productId }?.quantity ?: 0
    }

    fun getRegularTotalPriceOfProduct(productId: String): Int {
        // Converts the evaluated total to hundredths by multiplying by 100 and truncating, so 2.5
        // becomes 250. An unknown product or a price that is not yet evaluated gives 0.
        return _cart.value.products.firstOrNull { product -> product.id == productId }?.regularTotalPrice?.let { (it * 100).toInt() } ?: 0
    }

    /**
     * The lookup runs in applicationScope and is awaited. On success the voucher is mapped, a
     * missing invisibleToCustomer counts as false, and the voucher is added to the cart before
     * Success is returned. Any other result is passed back with its type parameter recast.
     */
    suspend fun addVoucher(voucherId: String): Result<CartVoucher> = applicationScope.async {
        val voucherResult = ApiClient.instance.getVoucherByScancode(voucherId)
        if (voucherResult is Success) {
            CartVoucher(
                id = voucherResult.value.promotionId,
                name = voucherResult.value.name,
                subtitle = voucherResult.value.subtitle,
                thumbnailUrl = voucherResult.value.thumbnailImage?.thumbnailImageUrl,
                invisibleToCustomer = voucherResult.value.invisibleToCustomer ?: false,
            ).also { addResolvedVoucher(it) }.let { Success(it) }
        } else {
            @Suppress("UNCHECKED_CAST")
            voucherResult as Result<CartVoucher>
        }
    }.await()

    private fun addResolvedVoucher(cartVoucher: CartVoucher) {
        // The voucher to replace is chosen from the current vouchers by comparing subtitles,
        // before any update takes place.
        val voucherToReplace = VoucherEvaluator.isReplacingAnotherVoucher(cartVoucher.subtitle, _cart.value.vouchers)

        // If a voucher with the same id is already present, the cart and its evaluation are left
        // as they are apart from the final product check below.
        if (_cart.value.vouchers.any { voucher -> voucher.id == cartVoucher.id }) {
            // we have this voucher already
            Success(Unit)
        } else if (voucherToReplace != null) {
            // The replaced voucher is filtered out by id, and the new one goes to the front.
            _cart.update { cart ->
                val newVouchers = cart.vouchers.filter { voucher -> voucher.id != voucherToReplace.id }.toMutableList().apply {
                    add(0, cartVoucher)
                }
                cart.copy(vouchers = newVouchers)
            }
        } else {
            // A voucher that is neither a duplicate nor a replacement is simply placed at the
            // front of the list.
            _cart.update { cart ->
                val newVouchers = cart.vouchers.toMutableList().apply {
                    add(0, cartVoucher)
                }
                cart.copy(vouchers = newVouchers)
            }
        }

        // if there is no product added yet, we don't need to evaluate the cart yet
        if (_cart.value.products.isNotEmpty()) {
            evaluateCart(false)
        }
    }

    internal fun removeVoucher(voucherId: String) {
        // The removal is tracked only if the voucher is present, and this is done before the
        // update removes it.
        _cart.value.vouchers.firstOrNull { voucher -> voucher.id == voucherId }?.let { Track.action(TrackingEvent.Action.RemoveVoucher(it)) }
        _cart.update { cart ->
            val newVouchers = cart.vouchers.filter { voucher -> voucher.id != voucherId }
            cart.copy(vouchers = newVouchers)
        }
        // if there is no product added yet, we don't need to evaluate the cart yet
        if (_cart.value.products.isNotEmpty()) {
            evaluateCart(false)
        }
    }

    /**
     * With withDebounce set to true, the request waits one second, and any further call within
     * that second cancels it and starts over.
     */
    internal fun evaluateCart(withDebounce: Boolean = false) {
        // When offline, the state switches to offline and the method returns without starting a
        // request or touching a job that is already pending.
        if (!ConnectivityRepositoryProvider.instance.isConnected()) {
            _cart.update { cart ->
                cart.copy(evaluationState = CartEvaluationOffline)
            }
            return
        }
        // Cancels a pending or running evaluation so an older response cannot overwrite the result
        // of a newer change.
        evaluateCartDebounceJob?.cancel()
        evaluateCartDebounceJob = applicationScope.launch {
            if (withDebounce) {
                delay(1.seconds)
            }

            // Without a selected market the job ends silently and the cart keeps its current
            // evaluation state.
            val marketLorrilixId = MarketRepository.instance.market.value?.lorrilixId ?: return@launch
            // The snapshot is taken after the debounce delay, so the request includes every change
            // made during the wait.
            val request = with(_cart.value) {
                CartEvaluationRequest(
                    siteId = marketLorrilixId.toString(),
                    positions = products.map { product -> CartEvaluationRequestPosition(product.id, product.quantity, product.scanCode) },
                    promotions = vouchers.map { voucher -> CartEvaluationRequestPromotion(voucher.id) },
                    timestamp = systemCurrentTimeMillis(),
                )
            }
            // The loading state is set only after the request has been built, which means a job
            // cancelled during the delay leaves the previous prices in place.
            resetCartToLoadingState()
            when (val result = ApiClient.instance.evaluateCart(request)) {
                is Success -> {
                    // Each product takes its amounts from the first position with the same
                    // productId. A product without a matching position keeps the null amounts set
                    // by the loading reset, along with its old offline flag.
                    _cart.update { cart ->
                        val newProducts = cart.products.map { product ->
                            result.value.positions.firstOrNull { evaluatedPosition -> evaluatedPosition.productId == product.id }
                                ?.let { evaluatedPosition ->
                                    product.copy(
                                        regularTotalPrice = evaluatedPosition.value,
                                        discountedTotalPrice = evaluatedPosition.discountedValue,
                                        deposit = evaluatedPosition.deposit,
                                        customerLoyalty = evaluatedPosition.customerLoyalty,
                                        offline = false,
                                    )
                                } ?: product
                        }
                        cart.copy(
                            evaluationState = CartEvaluationSuccess(
                                discountedTotalPrice = result.value.discountedTotal,
                                totalDiscount = result.value.discount,
                                totalCustomerLoyalty = result.value.totalCustomerLoyalty,
                            ),
                            products = newProducts,
                        )
                    }

                    // Persistence happens only when the customer MDE UI is disabled and the market
                    // has a wwIdent. Without a wwIdent the job ends here with the evaluated cart
                    // already published.
                    if (!MscoSettings.customerMdeUiEnabled) {
                        val wwident = MarketRepository.instance.market.value?.wwIdent ?: return@launch
                        CartPersistence.instance.addCartProductsAndVouchersToPersistedCart(
                            cart.value.products,
                            cart.value.vouchers,
                            wwident,
                            systemCurrentTimeMillis(),
                            shoppingSessionId.toString(),
                        )
                    }
                }

                is Error -> {
                    // A connection failure shows the cart as offline, while any other error
                    // carries its text. In both cases the per-product amounts stay cleared.
                    _cart.update { cart ->
                        when (result) {
                            is ConnectionError -> cart.copy(evaluationState = CartEvaluationOffline)
                            else -> cart.copy(evaluationState = CartEvaluationError(result.text))
                        }
                    }
                }
            }
        }
    }

    internal fun restorePersistedCart(wwIdent: String) {
        // The persisted products replace the in-memory ones, while the persisted vouchers are
        // appended after the vouchers already present.
        val cartProducts = CartPersistence.instance.loadCartProductsByWwIdent(wwIdent)
        val cartVouchers = _cart.value.vouchers + CartPersistence.instance.loadCartVouchersByWwIdent(wwIdent)
        _cart.update { cart ->
            cart.copy(
                products = cartProducts,
                vouchers = cartVouchers,
            )
        }
        // The session id is replaced only when a session is stored, and Uuid.parse throws if the
        // stored text is not a valid UUID.
        CartPersistence.instance.loadCartSessionByWwIdent(wwIdent)?.let { shoppingSessionId = Uuid.parse(it) }
        evaluateCart(false)
    }

    fun clearCart() {
        // Assigned directly rather than through update, which resets the products, the vouchers
        // and the evaluation state together.
        _cart.value = Cart(
            evaluationState = CartEvaluationState.CartEvaluationSuccess(0.0, 0.0, null),
            products = listOf(),
            vouchers = listOf(),
        )
        shoppingSessionId = Uuid.random()
        // The persisted cart is cleared under the same settings condition that evaluateCart uses
        // when it writes the cart.
        if (!MscoSettings.customerMdeUiEnabled) {
            CartPersistence.instance.clearCart()
        }
    }
}
