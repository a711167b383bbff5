/*
 * Lists the three hint values that CashRegisterCodeState carries in its cashRegisterHint field.
 */
package com.mineto.digital.msco.core2.payment.ui.model

enum class CashRegisterHint {
    SELF_CHECKOUT,
    SELF_CHECKOUT_WITH_SCAN_PRODUCTS_REMINDER,
    CASHIER_OPERATED,
}
