/*
 * Renders the cart's bottom payment area from one CartPaymentFooterState. A discount row, a
 * total-price row, an error hint and an offline hint each fade in or out by checking the state's
 * subtype on their own, and the parent calls them top to bottom. A primary button below them takes
 * its action, enabled flag and label from the same state. The composable keeps no state of its own
 * and only forwards button clicks to the two callbacks.
 */
package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.cart.ui.model.CartPaymentFooterErrorState
import com.mineto.digital.msco.core2.cart.ui.model.CartPaymentFooterEvaluatedState
import com.mineto.digital.msco.core2.cart.ui.model.CartPaymentFooterLoadingState
import com.mineto.digital.msco.core2.cart.ui.model.CartPaymentFooterOfflineState
import com.mineto.digital.msco.core2.cart.ui.model.CartPaymentFooterState
import com.mineto.digital.msco.core2.ui.components.PrimaryButton
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

/**
 * The start-payment callback is wired only in the evaluated state and the retry callback only in
 * the error state. So a new uiState changes what the button does on the next recomposition.
 */
@Composable
fun CartPaymentFooter(
    uiState: CartPaymentFooterState,
    onStartPaymentClicked: () -> Unit,
    onRetryCartEvaluationClicked: () -> Unit
) {
    Column {
        Divider()
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            TotalDiscount(uiState)
            DiscountedTotalPrice(uiState)
            // The error hint and the button's retry action depend on the same type check, so the
            // hint shows exactly when the button offers a retry.
            val isErrorVisible = uiState is CartPaymentFooterErrorState
            ErrorStateHint(isErrorVisible)
            // The offline hint replaces the button as the only offline message, because the block
            // below skips the button in that state.
            OfflineStateHint(uiState is CartPaymentFooterOfflineState)
            // The payment button is hidden while offline.
            if (uiState != CartPaymentFooterOfflineState) {
                PrimaryButton(
                    onClick = when (uiState) {
                        is CartPaymentFooterEvaluatedState -> onStartPaymentClicked
                        is CartPaymentFooterErrorState -> onRetryCartEvaluationClicked
                        // The `when` must be exhaustive, so the loading and offline states get a
                        // no-op. The outer braces are the branch block, and the inner pair is the
                        // empty lambda it yields.
                        CartPaymentFooterLoadingState, CartPaymentFooterOfflineState -> {{}}
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    enabled = when (uiState) {
                        // Disabled while loading, so the spinner shown inside the button can't
                        // start a payment or a retry before evaluation finishes.
                        CartPaymentFooterLoadingState, CartPaymentFooterOfflineState -> false
                        is CartPaymentFooterEvaluatedState, is CartPaymentFooterErrorState -> true
                    },
                    content = {
                        when (uiState) {
                        // A 20dp spinner keeps the button at roughly its text height while
                        // loading.
                        CartPaymentFooterLoadingState -> CircularProgressIndicator(Modifier.size(20.dp))
                        CartPaymentFooterOfflineState -> Text(text = stringResource(R.string.msco_cart_error_footer_offline_hint))
                        is CartPaymentFooterEvaluatedState -> Text(text = stringResource(R.string.sc_cart_pay))
                        is CartPaymentFooterErrorState -> Text(text = stringResource(R.string.msco_cart_error_footer_error_retry_button))
                        }
                    }
                )
            }
        }
    }
}

/**
 * Wraps the footer in MscoTheme with no-op callbacks, so any state can be rendered in isolation.
 */
@Composable
private fun CartPaymentFooterPreview(uiState: CartPaymentFooterState) {
    MscoTheme {
        CartPaymentFooter(
            uiState = uiState,
            onStartPaymentClicked = {},
            onRetryCartEvaluationClicked = {},
        )
    }
}

@Composable
private fun DiscountedTotalPrice(uiState: CartPaymentFooterState) {
    // Shown only for the evaluated state. The content lambda sees the base type, so it safe-casts
    // again before reading discountedTotalPrice, and a null price leaves the content empty.
    AnimatedVisibility(
        visible = uiState is CartPaymentFooterEvaluatedState,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        (uiState as? CartPaymentFooterEvaluatedState)?.discountedTotalPrice?.let { discountedTotalPriceValue ->
            Box(modifier = Modifier.fillMaxWidth()) {
                // The label and the VAT hint sit side by side on the left, with a 4dp gap, while
                // the price below is pinned to the right edge of the same full-width Box.
                Row(modifier = Modifier.align(Alignment.CenterStart)) {
                    Text(
                        text = stringResource(R.string.msco_cart_footer_total_sum),
                        fontWeight = FontWeight.Medium,
                        fontSize = 16.sp,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = stringResource(R.string.msco_cart_footer_vat_hint),
                        fontSize = 16.sp,
                    )
                }
                // BottomEnd alignment lines the price up with the bottom of the label row.
                Text(
                    text = discountedTotalPriceValue,
                    modifier = Modifier.align(Alignment.BottomEnd),
                    fontWeight = FontWeight.Medium,
                    fontSize = 16.sp,
                )
            }
        }
    }

}

@Composable
private fun ErrorStateHint(visible: Boolean) {
    // A bare visibility flag is enough here, because the text is a fixed resource and needs no
    // data from the state.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Text(
            text = stringResource(R.string.msco_cart_error_footer_error_hint),
            textAlign = TextAlign.Center,
            fontSize = 16.sp,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        )
    }
}

@Composable
private fun OfflineStateHint(visible: Boolean) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Text(
            text = stringResource(R.string.msco_cart_error_footer_offline_hint),
            textAlign = TextAlign.Center,
            fontSize = 16.sp,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        )
    }
}

@Composable
private fun TotalDiscount(uiState: CartPaymentFooterState) {
    // `&&` smart-casts uiState, so totalDiscount can be read here. An evaluated cart with a null
    // discount hides the whole row, 8dp bottom padding included.
    AnimatedVisibility(
        visible = uiState is CartPaymentFooterEvaluatedState && uiState.totalDiscount != null,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        (uiState as? CartPaymentFooterEvaluatedState)?.totalDiscount?.let { totalDiscountValue ->
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp)) {
                // The label is left-centred and the amount sits bottom-right in one full-width
                // Box, mirroring the total-price row.
                Text(
                    text = stringResource(R.string.msco_cart_footer_discount_label),
                    modifier = Modifier.align(Alignment.CenterStart),
                    fontSize = 16.sp,
                )
                Text(
                    text = totalDiscountValue,
                    modifier = Modifier.align(Alignment.BottomEnd),
                    fontSize = 16.sp,
                )
            }
        }
    }
}
