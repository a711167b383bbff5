/*
 * Shows a shimmering placeholder: it inflates a fixed layout resource into itself, hides itself
 * from accessibility services, applies the shared ProgressShimmer, and sizes itself to
 * match-parent width and wrap-content height.
 */
package de.mineto.app.discovery.filter.view.customview

import app.resources.ids.LayoutIds
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import de.mineto.app.style.view.shimmer.ProgressShimmer

class ShopFacetsProgressView @JvmOverloads constructor(context: Context, private val attributes: AttributeSet? = null, defStyleAttr: Int = 0):
	ShimmerFrameLayout(context, attributes, defStyleAttr) {
	
	init {
		
		inflate(context, LayoutIds.shopFacetsProgress, this)
		val params = FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT
		)
		importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
		setShimmer(ProgressShimmer.build(context, attributes))
		// A parent that later adds this view with its own layout params replaces these.
		layoutParams = params
		
	}
	
}
