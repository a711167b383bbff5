/*
 * Builds a shimmer placeholder for the loyalty status tile. It inflates its layout into itself,
 * hides itself from accessibility services, and applies a shimmer built from the same XML
 * attributes.
 */
package de.mineto.app.style.view.loyalty.statustile.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.AttrRes

import com.facebook.shimmer.ShimmerFrameLayout

import de.mineto.app.style.R
import de.mineto.app.style.view.shimmer.ProgressShimmer

/**
 * Shimmer View for the tile
 */
class LoyaltyStatusTileProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ShimmerFrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.component_loyalty_status_tile_progress_view, this)

        // These params fill the parent's width and take their height from the inflated content.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The shimmer placeholder is excluded from accessibility services.
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

        setShimmer(ProgressShimmer.build(context, attrs))
        layoutParams = params
    }
}
