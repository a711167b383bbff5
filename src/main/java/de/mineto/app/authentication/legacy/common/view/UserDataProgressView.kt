/*
 * A shimmering placeholder for user data that inflates its layout into itself and spans the full
 * parent width.
 */
package de.mineto.app.authentication.legacy.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import authres.Layouts
import com.facebook.shimmer.ShimmerFrameLayout
import de.mineto.app.style.view.shimmer.ProgressShimmer

class UserDataProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShimmerFrameLayout(context, attrs, defStyleAttr) {

    init {
        FrameLayout.inflate(context, Layouts.userDataProgressView, this)

        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO)
        // The shimmer is built from the same XML attributes this view received.
        setShimmer(ProgressShimmer.build(context, attrs))
        layoutParams = lp
    }
}
