/*
 * Draws a product image with a badge on top, inflating its layout into itself. Callers can resize
 * and restyle the badge, set the image URL and switch between available and unavailable looks.
 */
package de.mineto.app.loyaltypoints.loyaltypoints.view.alvilia.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import de.mineto.app.loyaltypoints.R
import ui.binding2.ProductImageBinding
import viewutils.DisabledState
import viewutils.EnabledState
import viewutils.applyState

class AlviLiaImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private companion object

    /**
     * Lazy so binding happens after init has inflated the layout into this view.
     */
    private val binding by lazy {
        ProductImageBinding.bind(this)
    }

    init {
        View.inflate(context, R.layout.product_image, this)
    }

    fun applySizeAndStyle() {
        TextViewCompat.setTextAppearance(binding.badgeView, de.mineto.app.style.R.style.App_TextAppearance_Headline6_Contrast)
        // getDimension returns pixels as a float; toInt truncates, for example 47.9 becomes 47,
        // and the badge becomes that size square.
        val productSize = resources
            .getDimension(de.mineto.app.style.R.dimen.spacing_lg_3)
            .toInt()

        binding.badgeView.layoutParams.height = productSize
        binding.badgeView.layoutParams.width = productSize
    }

    /**
     * Unavailable halves the image opacity and disables the badge; available restores full
     * opacity.
     */
    fun setAvailability(isAvailable: Boolean) {
        if (isAvailable) {
            binding.badgeView.applyState(EnabledState)
            binding.productImageView.alpha = 1.0F
        } else {
            binding.badgeView.applyState(DisabledState)
            binding.productImageView.alpha = 0.5F
        }
    }

    fun setImageUrl(imageUrl: String) {
        binding.productImageView.imageUrl = imageUrl
    }
}
