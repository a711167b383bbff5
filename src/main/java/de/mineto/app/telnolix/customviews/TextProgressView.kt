/*
 * A shimmer layout wrapped around a simple text layout. ProgressShimmer configures it from the
 * same XML attributes, and it is sized to full width with wrap-content height.
 */
package de.mineto.app.telnolix.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import app.ui.binding.SimpleTextBinding
import de.mineto.app.style.view.shimmer.ProgressShimmer

class TextProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShimmerFrameLayout(context, attrs, defStyleAttr) {

    private val binding = SimpleTextBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        val layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // Excluded from accessibility, so screen readers skip this view and its text.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

        setShimmer(ProgressShimmer.build(context, attrs))

        this.layoutParams = layoutParams
    }
}
