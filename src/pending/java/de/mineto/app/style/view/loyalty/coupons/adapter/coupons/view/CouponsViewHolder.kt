/*
 * Binds one CouponAdapterViewData to a CouponView. The loading case only swaps the progress and
 * content views. The content case also wires the optional click actions and copies the coupon
 * fields into the view. The adapter calls invoke on every bind, and it picks the case.
 */
package de.mineto.app.style.view.loyalty.coupons.adapter.coupons.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.mineto.app.style.view.loyalty.coupons.adapter.coupons.CouponsAdapter.CouponAdapterViewData

import jr.a_2

import qp.a0_2
import qp.b0_2
import qp.h_2
import qp.o_2

class CouponsViewHolder(private val couponView: CouponView) : RecyclerView.e0_2(couponView) {

    /**
     * Either action may be null, and then its listener is not set for that bind.
     */
    data class Actions(
        val onCouponItemClickAction: ((a_2) -> Unit)?,
        val onUpdateCouponActivationClickAction: ((a_2, View) -> a_2)?
    )

    private fun bindContent(catalogCoupon: a_2, actions: Actions) {
        a0_2.c(couponView.progressView, h_2.a)
        a0_2.c(couponView.contentView, b0_2.a)

        actions.onCouponItemClickAction?.let { action ->
            o_2.c(couponView) { action.invoke(catalogCoupon) }
        }

        actions.onUpdateCouponActivationClickAction?.let { action ->
            couponView.run {
                // The coupon image is passed as the View argument, and the returned coupon drives
                // the button state.
                setOnUpdateActivationClick { action.invoke(catalogCoupon, couponImage) }
            }
        }

        couponView.run {
            couponImageUrl = catalogCoupon.i()
            overlineText = catalogCoupon.h()
            titleText = catalogCoupon.k()
            subtitleText = catalogCoupon.j()
            validityText = catalogCoupon.m()
            // Sets the starting button state from the coupon, using the same n() value that a
            // later click reapplies.
            addCouponButton.buttonIsActivated = catalogCoupon.n()
        }
    }

    private fun bindLoading() {
        a0_2.c(couponView.progressView, b0_2.a)
        a0_2.c(couponView.contentView, h_2.a)
    }

    operator fun invoke(
        data: CouponAdapterViewData,
        actions: Actions
    ) {
        when (data) {
            is CouponAdapterViewData.Content -> bindContent(data.coupon, actions)
            is CouponAdapterViewData.Loading -> bindLoading()
        }
    }
}
