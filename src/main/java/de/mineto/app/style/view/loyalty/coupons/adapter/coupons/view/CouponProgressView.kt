/*
 * Shows a shimmering placeholder for a coupon row. It inflates the coupon progress layout into
 * itself and takes its shimmer settings from ProgressShimmer, passing the same attributes it was
 * built with. It fills the parent's width and wraps its height.
 */
package de.mineto.app.style.view.loyalty.coupons.adapter.coupons.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.facebook.shimmer.ShimmerFrameLayout

import de.mineto.app.style.R
import de.mineto.app.style.view.shimmer.ProgressShimmer

class CouponProgressView @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    private val defStyleAttr: Int = 0
) : ShimmerFrameLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.component_coupon_progress_view, this)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Kept out of accessibility so screen readers skip the placeholder.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        setShimmer(ProgressShimmer.build(context, attrs))
        setLayoutParams(params)
    }
}
