/*
 * Shows a simple text layout under a shimmer effect configured from the view's XML attributes.
 */
package de.mineto.app.basket.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.ui.binding.SimpleTextBinding
import com.facebook.shimmer.ShimmerFrameLayout
import de.mineto.app.style.view.shimmer.ProgressShimmer

class TextProgressView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ShimmerFrameLayout(context, attrs, defStyleAttr) {

  private val binding = SimpleTextBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    // Fills the parent's width and wraps the content's height.
    val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    // Screen readers skip this view, so the shimmering content is not announced.
    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    setShimmer(ProgressShimmer.build(context, attrs))
    layoutParams = params
  }
}
