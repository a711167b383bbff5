/*
 * Supplies sample payment footer states to Compose previews through PreviewParameterProvider,
 * which renders one preview per value in the order listed: two evaluated states, then the loading,
 * error and offline states.
 */
package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.mineto.digital.msco.core2.cart.ui.model.CartPaymentFooterErrorState
import com.mineto.digital.msco.core2.cart.ui.model.CartPaymentFooterEvaluatedState
import com.mineto.digital.msco.core2.cart.ui.model.CartPaymentFooterLoadingState
import com.mineto.digital.msco.core2.cart.ui.model.CartPaymentFooterOfflineState
import com.mineto.digital.msco.core2.cart.ui.model.CartPaymentFooterState
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

internal class CartPaymentFooterStateProvider : PreviewParameterProvider<CartPaymentFooterState> {
    /**
     * Prices are preformatted strings with a comma decimal separator, and the second evaluated
     * state passes a null totalDiscount so the case without a discount is covered as well.
     */
    override val values: Sequence<CartPaymentFooterState> =
        sequenceOf(
            CartPaymentFooterEvaluatedState(
                discountedTotalPrice = "13,99",
                totalDiscount = "-2,50"
            ),
            CartPaymentFooterEvaluatedState(
                discountedTotalPrice = "12,42",
                totalDiscount = null
            ),
            CartPaymentFooterLoadingState,
            CartPaymentFooterErrorState,
            CartPaymentFooterOfflineState
        )
}
