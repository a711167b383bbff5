/*
 * Shimmering loading placeholder for the basket summary: it inflates its layout into itself, hides
 * itself from accessibility services and animates with the progress shimmer configured from the
 * XML attributes.
 */
package de.mineto.app.basket.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import telnolix.binding.ProductDetailsBinding
import de.mineto.app.style.view.shimmer.ProgressShimmer

class BasketSummaryProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShimmerFrameLayout(context, attrs, defStyleAttr) {
    private val binding: ProductDetailsBinding = ProductDetailsBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        setShimmer(ProgressShimmer.build(context, attrs))
        // These full-width, wrap-content params are only a default set at construction; params
        // applied later by a parent or by layout inflation replace them.
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams = params
    }
}
