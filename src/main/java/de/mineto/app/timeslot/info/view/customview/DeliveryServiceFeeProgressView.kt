/*
 * A shimmer placeholder that, when constructed, asks to fill its parent's width and wrap its
 * height, is hidden from accessibility services, and takes its shimmer settings from
 * ProgressShimmer built with the given XML attributes.
 */
package de.mineto.app.timeslot.info.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import de.mineto.app.style.view.shimmer.ProgressShimmer

class DeliveryServiceFeeProgressView @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShimmerFrameLayout(context, attrs, defStyleAttr) {

    init {
        val layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        setShimmer(ProgressShimmer.build(context, attrs))
        this.layoutParams = layoutParams
    }
}
