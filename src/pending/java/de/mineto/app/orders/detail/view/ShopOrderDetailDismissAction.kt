/*
 * Forwards a dismiss request to the fragment's order details model.
 */
package de.mineto.app.orders.detail.view

private class ShopOrderDetailDismissAction(private val fragment: ShopOrderDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.orderDetailsViewModel.dismiss()
    }
}
