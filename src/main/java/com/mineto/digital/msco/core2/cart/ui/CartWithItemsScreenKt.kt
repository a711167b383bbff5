/*
 * Renders the cart screen for a cart that has items: a top bar, a scrollable list, a payment
 * footer below it, and at most one dialog chosen from the state's dialog state. The list holds a
 * voucher header, one row per product, a recommendations button and an optional loyalty banner.
 * All data comes in through CartWithItemsScreenState and RecommendationsUiState, and every user
 * action leaves through a callback, so this function keeps no state of its own beyond the list
 * scroll position. Scrolling to the top is a handshake: the caller sets scrollToTop, the screen
 * scrolls, then calls onScrolledToTop so the caller can clear the flag.
 */
package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.cart.ui.model.CartWithItemsScreenState
import com.mineto.digital.msco.core2.cart.ui.model.ProductDeleteConfirmationDialogState
import com.mineto.digital.msco.core2.cart.ui.model.ProductNotDeletableDialogState
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsLoaded
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsUiState
import com.mineto.digital.msco.core2.ui.preview.Ps20Preview
import com.mineto.digital.msco.core2.ui.theme.LocalCustomerMdeUiEnabled
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

/**
 * The opt-in is needed for the experimental Material 3 top app bar API used below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CartWithItemsScreen(
    uiState: CartWithItemsScreenState,
    recommendationsUiState: RecommendationsUiState,
    scrollToTop: Boolean,
    onOpenTutorialClicked: () -> Unit,
    onVoucherHeaderClicked: () -> Unit,
    onShowRecommendationsClicked: () -> Unit,
    onNavigateUpClicked: () -> Unit,
    onDecreaseQuantityClicked: (String) -> Unit,
    onIncreaseQuantityClicked: (String) -> Unit,
    onRemoveProductClicked: (String) -> Unit,
    onKeepProductClicked: () -> Unit,
    onConfirmProductNotDeletableDialog: () -> Unit,
    onStartPaymentClicked: () -> Unit,
    onRetryCartEvaluationClicked: () -> Unit,
    onScrolledToTop: () -> Unit
) {
    Column(modifier = Modifier.fillMaxSize()) {
        CenterAlignedTopAppBar(
            title = {
                Text(
                    text = stringResource(R.string.sc_cart_title, uiState.totalQuantity),
                    style = MaterialTheme.typography.titleMedium
                )
            },
            navigationIcon = {
                // Back navigation is hidden while the customer MDE UI is enabled
                if (!LocalCustomerMdeUiEnabled.current) {
                    IconButton(onClick = onNavigateUpClicked) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            },
            actions = {
                IconButton(onClick = onOpenTutorialClicked) {
                    Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
                }
            },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = MaterialTheme.colorScheme.surface,
                titleContentColor = MaterialTheme.colorScheme.primary
            )
        )
        // Separates the top bar from the scrolling list.
        HorizontalDivider()

        // Remembered across recompositions so the scroll position survives state updates; it is
        // also the handle the scroll-to-top effect drives.
        val lazyListState = rememberLazyListState()
        // Jump back to the first item when requested and report that it happened
        LaunchedEffect(scrollToTop) {
            // The effect restarts whenever scrollToTop changes, including when it turns false
            // after the caller clears it, so this check keeps that second run from scrolling
            // again.
            if (scrollToTop) {
                lazyListState.scrollToItem(0)
                // Reached only after scrollToItem has returned, so the caller learns the jump is
                // done; if the effect is cancelled during the scroll, this call is skipped.
                onScrolledToTop()
            }
        }

        // weight(1f, fill = false) lets the list take only the height its content needs, up to the
        // space left after the bar and footer, so the footer stays on screen under a long list and
        // sits directly below a short one.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false),
            state = lazyListState
        ) {
            // Inside this block voucherList, productCartItemStates and totalCustomerLoyalty are
            // read from uiState.
            with(uiState) {
                item {
                    // The header gets only the number of vouchers, e.g. 2 for two vouchers and 0
                    // for an empty list.
                    VoucherHeaderListItem(voucherList.size, onHeaderClicked = onVoucherHeaderClicked)
                    HorizontalDivider()
                }
                // Each row's lambdas capture that row's id, so the quantity callbacks tell the
                // caller which product to change.
                items(productCartItemStates) { productCartItemState ->
                    ProductCartItem(
                        productCartItemState,
                        { onDecreaseQuantityClicked(productCartItemState.id) },
                        { onIncreaseQuantityClicked(productCartItemState.id) }
                    )
                    HorizontalDivider()
                }
                item {
                    RecommendationsButton(recommendationsUiState, onShowRecommendationsClicked, Modifier.padding(16.dp))
                }
                // The banner item is added only when the state carries a loyalty total; otherwise
                // the list ends with the recommendations button.
                if (totalCustomerLoyalty != null) {
                    item {
                        TotalCustomerLoyaltyBanner(totalCustomerLoyalty)
                    }
                }
            }
        }

        // Placed after the list and outside it, so the footer does not scroll with the products.
        CartPaymentFooter(uiState.cartPaymentFooterState, onStartPaymentClicked, onRetryCartEvaluationClicked)
    }

    // The dialog state is read once into a local, so the type check and the read of
    // productIdToBeRemoved use the same value; null shows no dialog.
    when (val dialogState = uiState.dialogState) {
        is ProductDeleteConfirmationDialogState -> {
            // The product id comes from the state, while onKeepClicked takes no id because keeping
            // needs none.
            RemoveProductDialog(
                productId = dialogState.productIdToBeRemoved,
                onKeepClicked = onKeepProductClicked,
                onRemoveProductClicked = onRemoveProductClicked
            )
        }

        // Matched by equality, not by type check, so this branch relies on
        // ProductNotDeletableDialogState being a single instance.
        ProductNotDeletableDialogState -> {
            ProductNotDeletableDialog(onConfirmProductNotDeletableDialog)
        }

        null -> {
             /* no-op */
        }
    }
}

/**
 * Uses empty loaded recommendations, no-op callbacks and scrollToTop = false, so the scroll effect
 * never runs in the preview.
 */
@Composable
private fun CartWithItemsScreenPreview(
    uiState: CartWithItemsScreenState
) {
    MscoTheme {
        CartWithItemsScreen(
            uiState = uiState,
            recommendationsUiState = RecommendationsLoaded(emptyList()),
            scrollToTop = false,
            onOpenTutorialClicked = {},
            onVoucherHeaderClicked = {},
            onShowRecommendationsClicked = {},
            onNavigateUpClicked = {},
            onDecreaseQuantityClicked = {},
            onIncreaseQuantityClicked = {},
            onRemoveProductClicked = {},
            onKeepProductClicked = {},
            onConfirmProductNotDeletableDialog = {},
            onStartPaymentClicked = {},
            onRetryCartEvaluationClicked = {},
            onScrolledToTop = {}
        )
    }
}

@Ps20Preview
@Composable
private fun CartWithItemsScreenPs20Preview(
    uiState: CartWithItemsScreenState
) {
    // Setting LocalCustomerMdeUiEnabled to true makes this preview show the top bar without the
    // back button.
    CompositionLocalProvider(LocalCustomerMdeUiEnabled provides true) {
        MscoTheme {
            CartWithItemsScreen(
                uiState = uiState,
                recommendationsUiState = RecommendationsLoaded(emptyList()),
                scrollToTop = false,
                onOpenTutorialClicked = {},
                onVoucherHeaderClicked = {},
                onShowRecommendationsClicked = {},
                onNavigateUpClicked = {},
                onDecreaseQuantityClicked = {},
                onIncreaseQuantityClicked = {},
                onRemoveProductClicked = {},
                onKeepProductClicked = {},
                onConfirmProductNotDeletableDialog = {},
                onStartPaymentClicked = {},
                onRetryCartEvaluationClicked = {},
                onScrolledToTop = {}
            )
        }
    }
}
