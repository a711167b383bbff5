/*
 * Supplies sample cash register code states to Compose previews, which render one preview per
 * value.
 */
package com.mineto.digital.msco.core2.payment.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.mineto.digital.msco.core2.payment.ui.model.CashRegisterCodeState
import com.mineto.digital.msco.core2.payment.ui.model.CashRegisterHint

internal class CashRegisterCodeScreenPreviewProvider : PreviewParameterProvider<CashRegisterCodeState> {
    /**
     * The first three entries pass true with SELF_CHECKOUT, the scan-products reminder variant and
     * CASHIER_OPERATED, and the last repeats SELF_CHECKOUT with false; all four use the same code
     * "SPRxxxxx".
     */
    override val values: Sequence<CashRegisterCodeState> = sequenceOf(
        CashRegisterCodeState(
            "SPRxxxxx",
            CashRegisterHint.SELF_CHECKOUT,
            true,
        ),
        CashRegisterCodeState(
            "SPRxxxxx",
            CashRegisterHint.SELF_CHECKOUT_WITH_SCAN_PRODUCTS_REMINDER,
            true,
        ),
        CashRegisterCodeState(
            "SPRxxxxx",
            CashRegisterHint.CASHIER_OPERATED,
            true,
        ),
        CashRegisterCodeState(
            "SPRxxxxx",
            CashRegisterHint.SELF_CHECKOUT,
            false,
        ),
    )
}
