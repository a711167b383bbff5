/*
 * Shows coupon rows that are either a loaded coupon or a loading placeholder. Each row is bound
 * through CouponsViewHolder with the shared actions, and rows are compared by CouponsDiffUtil.
 */
package de.mineto.app.style.view.loyalty.coupons.adapter.coupons

import android.view.ViewGroup

import androidx.recyclerview.widget.q

import de.mineto.app.style.view.loyalty.coupons.adapter.coupons.view.CouponView
import de.mineto.app.style.view.loyalty.coupons.adapter.coupons.view.CouponsViewHolder

import jr.a_2

class CouponsAdapter : q<CouponsAdapter.CouponAdapterViewData, CouponsViewHolder>(CouponsDiffUtil) {

    /**
     * Must be assigned before the first bind, or reading it in onBindViewHolder throws.
     */
    lateinit var actions: CouponsViewHolder.Actions

    sealed class CouponAdapterViewData {
        data class Content(val coupon: a_2) : CouponAdapterViewData()
        object Loading : CouponAdapterViewData()
    }

    override fun onBindViewHolder(holder: CouponsViewHolder, position: Int) {
        holder(currentList[position], actions)
    }

    /**
     * viewType is ignored because both row kinds use the same CouponView, which the holder
     * switches between states.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CouponsViewHolder(CouponView(parent.context))
}
