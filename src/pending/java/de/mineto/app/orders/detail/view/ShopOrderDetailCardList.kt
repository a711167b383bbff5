/*
 * Returns the detail binding's card views; currently only the order information card.
 */
package de.mineto.app.orders.detail.view

import ordersbinding.ShopOrderDetailBinding

private class ShopOrderDetailCardList(private val binding: ShopOrderDetailBinding) : () -> List<Any> {
    override fun invoke(): List<Any> = listOf(
        binding.orderInformationCard
    )
}
