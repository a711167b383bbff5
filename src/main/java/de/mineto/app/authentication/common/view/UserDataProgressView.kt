/*
 * Shimmering placeholder that inflates LayoutResIds.layoutSecondary into itself and animates it
 * with a shimmer that ProgressShimmer builds from the same XML attributes.
 */
package de.mineto.app.authentication.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import de.mineto.app.style.view.shimmer.ProgressShimmer
import app.layouts.LayoutResIds

class UserDataProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShimmerFrameLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, LayoutResIds.layoutSecondary, this)
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // Screen readers skip the placeholder content.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        setShimmer(ProgressShimmer.build(context, attrs))
        // Full width and wrapping height, but a parent that later adds this view with its own
        // params replaces them.
        this.layoutParams = layoutParams
    }
}
