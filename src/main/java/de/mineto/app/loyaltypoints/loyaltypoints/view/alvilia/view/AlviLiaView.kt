/*
 * Item view that shows a product image, overline, title and subtitle. It inflates its layout into
 * itself, fills the width, wraps its height and gives touch feedback through a selectable
 * foreground.
 */
package de.mineto.app.loyaltypoints.loyaltypoints.view.alvilia.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import compat.ContextColors
import de.mineto.app.loyaltypoints.R
import ui.binding2.AlviLiaViewBinding
import viewutils.getSelectableItemBackground

class AlviLiaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by lazy {
        AlviLiaViewBinding.bind(this)
    }

    /**
     * Exposes the inner image view so callers can set its URL and availability directly.
     */
    val productImage: AlviLiaImageView by lazy {
        binding.productImageView
    }

    init {
        inflate(context, R.layout.loyalty_product_view, this)
        // FrameLayout params are set here, so the view fills the parent width and wraps its height
        // unless the parent replaces them.
        layoutParams = FrameLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        foreground = ContextColors.getDrawable(context, context.getSelectableItemBackground())
    }

    /**
     * Each property reads and writes the text view directly, so the view holds no separate copy of
     * the text.
     */
    var productOverline: CharSequence?
        get() = binding.productOverlineView.text
        set(value) {
            binding.productOverlineView.text = value
        }

    var productTitle: CharSequence?
        get() = binding.productTitleView.text
        set(value) {
            binding.productTitleView.text = value
        }

    var productSubtitle: CharSequence?
        get() = binding.productSubtitleView.text
        set(value) {
            binding.productSubtitleView.text = value
        }
}
