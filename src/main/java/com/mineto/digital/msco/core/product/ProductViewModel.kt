/*
 * Keeps one product's detail state for the UI by merging two streams: the product lookup from
 * ProductRepository and the cart evaluation from CartRepository. The product collector builds the
 * whole ProductDetailUiState and prices it from whatever evaluation is current at that moment. The
 * cart collector only patches totals and quantity into an existing state, so it has no effect
 * while the state is null. The increase, decrease and remove actions go straight to the cart
 * repository, and any resulting evaluation change reaches this state only through the cart
 * collector.
 */
package com.mineto.digital.msco.core.product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.mineto.digital.msco.core.cart.CartItem
import com.mineto.digital.msco.core.cart.CartRepositoryProvider
import com.mineto.digital.msco.core.cart.evaluation.CartItemEvaluated
import com.mineto.digital.msco.core.product.detail.ProductDetailUiState
import com.mineto.digital.msco.util.resource.ResourceStatus
import com.mineto.digital.msco.util.scanner.ScannedCode
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class ProductViewModel(
    val productId: String,
    private val source: CartItem.Source,
    private val scannedCode: ScannedCode?
) : ViewModel() {

    /**
     * Null until the product lookup yields a value, and reset to null whenever the lookup reports
     * a status other than SUCCESS or LOADING.
     */
    private val _productDetail = MutableStateFlow<ProductDetailUiState?>(null)
    val productDetail: StateFlow<ProductDetailUiState?>
        get() = _productDetail

    /**
     * Both coroutines run in viewModelScope, so both collectors stop when the view model is
     * cleared.
     */
    init {
        viewModelScope.launch {
            // cartEvaluation is LiveData, so asFlow turns it into a Flow that this coroutine
            // collects for as long as viewModelScope lives.
            val cartEvaluationFlow = CartRepositoryProvider.repository.cartEvaluation.asFlow()
            cartEvaluationFlow.collect {
                when (it.status) {
                    ResourceStatus.SUCCESS -> {
                        val cartItemEvaluation =
                            it.value?.evaluationItems?.firstOrNull { evaluationItem ->
                                evaluationItem.productId == productId
                            }
                        // If no evaluation item matches this product, it is not in the cart, so
                        // the quantity and both totals are zeroed.
                        if (cartItemEvaluation != null) {
                            // A matching item in any other evaluation state leaves the shown
                            // totals and quantity unchanged.
                            if (cartItemEvaluation.evaluationState is CartItemEvaluated) {
                                // Calling copy on a null state gives null, so a patch that arrives
                                // before the product has loaded is dropped; the product collector
                                // reads the evaluation itself when it builds the state.
                                _productDetail.update { productDetail ->
                                    productDetail?.copy(
                                        baseTotalPrice = (cartItemEvaluation.evaluationState as? CartItemEvaluated)?.evaluation?.baseTotal,
                                        discountedTotalPrice = (cartItemEvaluation.evaluationState as? CartItemEvaluated)?.evaluation?.discountedTotal,
                                        quantityInCart = cartItemEvaluation.quantityInCart
                                    )
                                }
                            }
                        } else {
                            _productDetail.update { productDetail ->
                                productDetail?.copy(
                                    baseTotalPrice = 0.0,
                                    discountedTotalPrice = 0.0,
                                    quantityInCart = 0
                                )
                            }
                        }
                    }
                    // On error, only the discounted total is cleared; the base total and the
                    // quantity keep their last values.
                    ResourceStatus.ERROR -> {
                        _productDetail.update { productDetail ->
                            productDetail?.copy(
                                discountedTotalPrice = null
                            )
                        }
                    }
                    else -> {}
                }
            }
        }

        // The prices come from the evaluation that is current when each product value arrives, so
        // the product state already shows totals before the collector above emits.
        viewModelScope.launch {
            val productDetailFlow =
                ProductRepositoryProvider.repository.getProductById(productId, scannedCode, false)
            // Each product emission rebuilds the state from scratch, which replaces any totals the
            // cart collector patched in with a fresh read of cartEvaluation.value.
            productDetailFlow.collect { resource ->
                val cartItemEvaluation =
                    CartRepositoryProvider.repository.cartEvaluation.value?.value?.evaluationItems?.firstOrNull { evaluationItem ->
                        evaluationItem.productId == productId
                    }
                // Null, not 0.0, when the product has no evaluated item. For a product missing
                // from the cart, this collector shows null totals, while the cart collector writes
                // 0.0.
                val discountedTotal =
                    (cartItemEvaluation?.evaluationState as? CartItemEvaluated)?.evaluation?.discountedTotal
                val baseTotal =
                    (cartItemEvaluation?.evaluationState as? CartItemEvaluated)?.evaluation?.baseTotal
                when (resource.status) {
                    // A LOADING resource that carries a value still shows that data; one with a
                    // null value makes the state null.
                    ResourceStatus.SUCCESS, ResourceStatus.LOADING -> {
                        _productDetail.value = resource.value?.let {
                            ProductDetailUiState(
                                id = it.productId,
                                name = it.productName,
                                thumbnailImage = it.mainImage?.thumbnail,
                                baseTotalPrice = baseTotal,
                                discountedTotalPrice = discountedTotal,
                                pricePerUnit = it.pricePerUnit,
                                maxQuantity = it.maxQuantity,
                                ageRestricted = it.ageRestricted,
                                badges = it.badges,
                                canManuallyIncreaseQuantity = it.canManuallyIncreaseQuantity,
                                quantityInCart = it.quantityInCart,
                                resolutionState = it.resolutionState
                            )
                        }
                    }
                    else -> _productDetail.value = null
                }
            }
        }
    }

    /**
     * Cart repository calls return nothing here; the new quantity only shows once the cart
     * evaluation changes.
     */
    fun onIncreaseClick() {
        CartRepositoryProvider.repository.addOrIncrementQuantity(productId, source, scannedCode, false)
    }

    fun onDecreaseClick() {
        CartRepositoryProvider.repository.removeOrDecrementQuantity(productId)
    }

    fun onRemoveClick() {
        CartRepositoryProvider.repository.remove(productId)
    }
}
