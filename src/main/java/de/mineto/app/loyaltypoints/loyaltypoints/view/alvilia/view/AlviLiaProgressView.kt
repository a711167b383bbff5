/*
 * Loading placeholder that inflates a progress layout and animates it with a shimmer built from
 * the given attributes.
 */
package de.mineto.app.loyaltypoints.loyaltypoints.view.alvilia.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.facebook.shimmer.ShimmerFrameLayout
import de.mineto.app.loyaltypoints.R
import de.mineto.app.style.view.shimmer.ProgressShimmer

class AlviLiaProgressView  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShimmerFrameLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.loyalty_product_progress, this)

        // The view is focusable but kept out of accessibility, so screen readers skip the
        // placeholder.
        isFocusable = true
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        setShimmer(ProgressShimmer.build(context, attrs))
    }
}
