/*
 * Each case is one way of contacting support; some cases carry a reason or an order id and others
 * carry nothing.
 */
package summary

/** The customer support's contact options (CheckoutFragment.onClickOptionSelected). */
sealed class ClickOption {
    data object Open : ClickOption()

    data class OpenWithReason(val reason: String) : ClickOption()

    data class OpenWithOrder(val orderId: String) : ClickOption()

    data class OpenWithSaleOrder(val saleOrderId: String) : ClickOption()

    data object Call : ClickOption()
}
