/*
 * Collects the eight ViewGroup sections of the order detail binding into one list, in display
 * order.
 */
package de.mineto.app.orders.detail.view

import ordersbinding.ShopOrderDetailBinding
import android.view.ViewGroup

private class ShopOrderDetailViewsList(private val binding: ShopOrderDetailBinding) : () -> List<ViewGroup> {
    /**
     * Adding or removing a section in the binding needs a matching change here.
     */
    override fun invoke(): List<ViewGroup> = listOf(
        binding.marketInformation,
        binding.deliveryAddressView,
        binding.invoiceAddressView,
        binding.paymentMethod,
        binding.serviceTypeImageView,
        binding.summaryCostUnits,
        binding.summaryTotalPrice,
        binding.phoneNumber
    )
}
