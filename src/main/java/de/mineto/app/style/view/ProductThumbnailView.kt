package de.mineto.app.style.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import de.mineto.app.style.databinding.ComponentProductImageThumbnailBinding
import app.click.debounce.selectableItemBackground

/**
 * A view that shows a product image with an active or inactive state. An inactive state is denoted by a lowered image
 * opacity along with the inactive indicator. An active state has full opacity and shows the active indicator.
 */
class ProductThumbnailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private companion object {
        // the alpha for the image source when the view is in an inactive state
        const val HALF_ALPHA = 0.5f
        // the alpha for the image source when the view is in an active state
        const val FULL_ALPHA = 1.0f
    }

    private val binding = ComponentProductImageThumbnailBinding.inflate(LayoutInflater.from(context), this)

    init {
        val width = LayoutParams.WRAP_CONTENT
        val height = LayoutParams.WRAP_CONTENT
        val params = LayoutParams(width, height)
        // The theme's selectable-item background gives the thumbnail press feedback.
        background = context.getDrawable(context.selectableItemBackground)
        layoutParams = params
    }

    /**
     * Nothing is stored here; reads and writes go straight to the child image view.
     */
    var imageSource: String?
        get() = binding.productImageThumbnail.imageUrl
        set(value) {
            binding.productImageThumbnail.imageUrl = value
        }

    /**
     * Sets the view into an active or inactive state. The active state shows the product image at full opacity and the
     * active indicator. An inactive state shows the product image at a lowered opacity and the inactive indicator.
     *
     * @param isActive a boolean value to set the view into an active or inactive state
     */
    fun setActiveState(isActive: Boolean) {
        // Each branch sets all three views, so repeated calls in any order leave exactly one
        // indicator showing. GONE means the hidden indicator takes no space.
        when (isActive) {
            true -> {
                binding.productImageThumbnail.alpha = FULL_ALPHA
                binding.productImageActive.visibility = View.VISIBLE
                binding.productImageInactive.visibility = View.GONE
            }
            false -> {
                binding.productImageThumbnail.alpha = HALF_ALPHA
                binding.productImageActive.visibility = View.GONE
                binding.productImageInactive.visibility = View.VISIBLE
            }
        }
    }

}
