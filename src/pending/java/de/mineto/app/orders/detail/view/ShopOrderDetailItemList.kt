/*
 * Returns the detail binding's order items view as a single-element list.
 */
package de.mineto.app.orders.detail.view

import ordersbinding.ShopOrderDetailBinding

private class ShopOrderDetailItemList(private val binding: ShopOrderDetailBinding) : () -> List<Any> {
    override fun invoke(): List<Any> = listOf(
        binding.orderItemsView
    )
}
