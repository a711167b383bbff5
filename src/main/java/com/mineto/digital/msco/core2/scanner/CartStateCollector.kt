package com.mineto.digital.msco.core2.scanner

import com.mineto.digital.msco.core.networking.network.ConnectivityRepositoryProvider
import com.mineto.digital.msco.core2.cart.repository.Cart
import com.mineto.digital.msco.core2.cart.repository.CartEvaluationState
import com.mineto.digital.msco.core2.cart.ui.model.CartItemButtonState
import com.mineto.digital.msco.core2.cart.ui.model.QuantityButtonState
import com.mineto.digital.msco.core2.cart.ui.model.RemoveButtonState
import com.mineto.digital.msco.core2.scanner.ui.model.CartButtonState
import com.mineto.digital.msco.core2.scanner.ui.model.TotalPriceEvaluated
import com.mineto.digital.msco.core2.scanner.ui.model.TotalPriceLoading
import com.mineto.digital.msco.core2.scanner.ui.model.TotalPriceUndetermined
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.LastAddedCartItemState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ReadyState

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * The collector that is used by the [ProductResolverViewModel] to collect the current
 * state of the cart from the [CartRepository].
 *
 */
internal class CartStateCollector(private val viewModel: ProductResolverViewModel) : FlowCollector<Cart> {

    /**
     * Runs on every cart emission: rebuilds the cart button, then refreshes the last-added overlay
     * only while that overlay is showing.
     */
    override suspend fun emit(value: Cart) {
        val cart = value

        // Calculate the button state
        val buttonState = when (val evalState = cart.evaluationState) {
            is CartEvaluationState.CartEvaluationError,
            is CartEvaluationState.CartEvaluationOffline -> CartButtonState(
                totalQuantity = cart.totalProductQuantity,
                discountedTotalPrice = TotalPriceUndetermined
            )

            is CartEvaluationState.CartEvaluationLoading -> CartButtonState(
                totalQuantity = cart.totalProductQuantity,
                discountedTotalPrice = TotalPriceLoading
            )

            is CartEvaluationState.CartEvaluationSuccess -> CartButtonState(
                totalQuantity = cart.totalProductQuantity,
                discountedTotalPrice = TotalPriceEvaluated(evalState.discountedTotalPrice)
            )
        }

        // Update button state
        viewModel._uiState.update {
            // Only cartButtonState is replaced; all other UI state fields are kept as they are.
            it.copy(cartButtonState = buttonState)
        }

        // Update the LastAddedItemState
        (viewModel._uiState.value.overlayState as? LastAddedCartItemState)?.let { lastAddedItemState ->
            cart.products.find { it.id == lastAddedItemState.id }?.let { updatedCartProduct ->
                // Only update the state if the product is still in the cart

                val cartItemButtonState: CartItemButtonState = when (updatedCartProduct.maxQuantity) {
                    // A maxQuantity of 1 uses the remove button
                    1 -> RemoveButtonState
                    // All other items use the QuantityButtonState outcome
                    else -> QuantityButtonState(
                        quantity = updatedCartProduct.quantity,
                        canManuallyIncreaseQuantity = updatedCartProduct.canManuallyIncreaseQuantity
                    )
                }
                // offline is true exactly when the connectivity check reports no
                // connection, at the moment this cart arrives.
                viewModel._uiState.update {
                    it.copy(
                        overlayState = lastAddedItemState.copy(
                            offline = !ConnectivityRepositoryProvider.instance.isConnected(),
                            cartItemButtonState = cartItemButtonState
                        )
                    )
                }
            }

            // When the id is absent, the find above yielded null and changed nothing, so the
            // overlay falls back to ReadyState here instead.
            if (cart.products.none { it.id == lastAddedItemState.id }) {
                // This means the product has been removed, we need to switch back to ReadyState
                viewModel.startScanningAndTransitionToState(overlayState = ReadyState)
            }
        }
    }
}
