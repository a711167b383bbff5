/*
 * Lays out the cart screen in a Material 3 Scaffold whose top bar gets the whole state and the
 * scanner callback. The body is chosen from the state: a cart with items gets the quantity,
 * remove, keep and payment callbacks, and an empty cart gets only the scanner callback. Click
 * handlers are passed through unchanged.
 */
package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mineto.digital.msco.core2.cart.ui.model.CartScreenState
import com.mineto.digital.msco.core2.cart.ui.model.CartWithItemsScreenState
import com.mineto.digital.msco.core2.cart.ui.model.EmptyCartScreenState

@Composable
fun CartScreen(
    uiState: CartScreenState,
    onDecreaseQuantityClicked: (String) -> Unit,
    onIncreaseQuantityClicked: (String) -> Unit,
    onRemoveProductClicked: (String) -> Unit,
    onKeepProductClicked: () -> Unit,
    onOpenScannerClicked: () -> Unit,
    onStartPaymentClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Scaffold's inner padding is added to the caller's modifier so that neither body is
    // placed under the top bar.
    Scaffold(topBar = {
        CartTopAppBar(uiState, onOpenScannerClicked)
    }) { padding ->
        when (uiState) {
            is CartWithItemsScreenState -> CartWithItemsScreen(
                uiState = uiState,
                onDecreaseQuantityClicked = onDecreaseQuantityClicked,
                onIncreaseQuantityClicked = onIncreaseQuantityClicked,
                onRemoveProductClicked = onRemoveProductClicked,
                onKeepProductClicked = onKeepProductClicked,
                onStartPaymentClicked = onStartPaymentClicked,
                modifier = modifier.padding(padding)
            )

            // EmptyCartScreenState is matched by equality rather than by type check.
            EmptyCartScreenState -> EmptyCartScreen(
                modifier = modifier.padding(padding), onOpenScannerClicked = onOpenScannerClicked
            )
        }
    }
}
