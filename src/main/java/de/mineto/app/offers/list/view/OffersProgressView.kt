/*
 * Fills its parent with a shimmering placeholder by inflating the progress layout into itself. On
 * construction it takes focus while staying hidden from accessibility services.
 */
package de.mineto.app.offers.list.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import databinding.OffersProgressBinding
import de.mineto.app.style.view.shimmer.ProgressShimmer

class OffersProgressView @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    private val defStyleAttr: Int = 0
) : ShimmerFrameLayout(context, attrs, defStyleAttr) {

    /**
     * View binding for the progress view.
     */
    private val binding = OffersProgressBinding.inflate(LayoutInflater.from(context), this)

    init {
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        isFocusable = true
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        // Builds the shimmer from the constructor's attributes, which is why attrs is kept as a
        // property rather than a plain parameter.
        setShimmer(ProgressShimmer.build(context, attrs))
        layoutParams = params
        requestFocus()
    }
}
