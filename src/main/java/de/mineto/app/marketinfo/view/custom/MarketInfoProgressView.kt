/*
 * Shows a shimmering placeholder built from a list item layout that fills its parent. It takes
 * focus but is hidden from accessibility services, so screen readers skip the placeholder.
 */
package de.mineto.app.marketinfo.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import binding.ListItemBinding
import com.facebook.shimmer.ShimmerFrameLayout
import de.mineto.app.style.view.shimmer.ProgressShimmer

class MarketInfoProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ShimmerFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent, so the list item is the shimmer's content.
     */
    private val binding: ListItemBinding = ListItemBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Runs after the binding initializer above, so the content is already in place when the
     * shimmer starts.
     */
    init {
        isFocusable = true
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        // The shimmer is built from the same XML attributes passed to the constructor.
        this.setShimmer(ProgressShimmer.build(context, attrs))
        this.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        this.requestFocus()
    }
}
