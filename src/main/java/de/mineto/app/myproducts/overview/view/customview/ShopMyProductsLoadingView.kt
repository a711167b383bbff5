/*
 * Provides a shimmering placeholder shown while products load. It inflates a linear layout into
 * the shimmer container, applies a shimmer built from the same XML attributes, and hides itself
 * from accessibility services.
 */
package de.mineto.app.myproducts.overview.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.AttrRes
import com.facebook.shimmer.ShimmerFrameLayout
import app.databinding.LinearLayoutBinding
import de.mineto.app.style.view.shimmer.ProgressShimmer

class ShopMyProductsLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ShimmerFrameLayout(context, attrs, defStyleAttr) {

    private val binding: LinearLayoutBinding = LinearLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // ShimmerFrameLayout is a FrameLayout, so these are FrameLayout params: full parent width
        // and content height.
        val parameters = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Keeps the placeholder out of the accessibility tree, so screen readers do not announce
        // it.
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        setShimmer(ProgressShimmer.build(context, attrs))
        layoutParams = parameters
    }
}
