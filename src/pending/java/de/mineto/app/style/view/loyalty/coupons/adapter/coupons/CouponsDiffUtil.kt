/*
 * Decides how changes to the coupon list are matched up. Two entries count as the same item
 * whenever they are the same kind, so any Content replaces any other Content in place.
 */
package de.mineto.app.style.view.loyalty.coupons.adapter.coupons

import androidx.recyclerview.widget.DiffUtil

object CouponsDiffUtil : DiffUtil.ItemCallback<CouponsAdapter.CouponAdapterViewData>() {
    override fun areItemsTheSame(
        oldItem: CouponsAdapter.CouponAdapterViewData,
        newItem: CouponsAdapter.CouponAdapterViewData
    ): Boolean = oldItem is CouponsAdapter.CouponAdapterViewData.Loading && newItem is CouponsAdapter.CouponAdapterViewData.Loading || oldItem is CouponsAdapter.CouponAdapterViewData.Content && newItem is CouponsAdapter.CouponAdapterViewData.Content

    /**
     * Content is a data class, so this compares the wrapped coupons with equals; Loading is a
     * single object and always equals itself.
     */
    override fun areContentsTheSame(
        oldItem: CouponsAdapter.CouponAdapterViewData,
        newItem: CouponsAdapter.CouponAdapterViewData
    ): Boolean = oldItem == newItem
}
