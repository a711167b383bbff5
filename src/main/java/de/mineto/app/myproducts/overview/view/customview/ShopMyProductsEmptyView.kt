/*
 * Builds a reusable empty-state view that inflates an image, three texts and a button into itself
 * and fills them from XML attributes once, at construction. Callers then attach debounced click
 * handlers to the button and to the tertiary text.
 */
package de.mineto.app.myproducts.overview.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.databinding.ImageTextButtonBinding
import app.click.debounce.setDebouncedClick
import resources.StyleableResources

class ShopMyProductsEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Attaches to this layout as it inflates, so the children are on screen as soon as the
     * constructor finishes.
     */
    val binding = ImageTextButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // An attribute missing from the XML comes back as null or false, which leaves that text or
        // image empty.
        val attrStyle = context.obtainStyledAttributes(attrs, StyleableResources.ShopMyProductsEmptyView)
        binding.textSecondary.text = attrStyle.getString(StyleableResources.ShopMyProductsEmptyView_textSecondary)
        binding.textPrimary.text = attrStyle.getString(StyleableResources.ShopMyProductsEmptyView_textPrimary)
        binding.button.text = attrStyle.getString(StyleableResources.ShopMyProductsEmptyView_buttonText)
        // The tertiary text shows the textButton attribute, not a textTertiary one.
        binding.textTertiary.text = attrStyle.getString(StyleableResources.ShopMyProductsEmptyView_textButton)
        binding.image.setImageDrawable(attrStyle.getDrawable(StyleableResources.ShopMyProductsEmptyView_image))
        // The tertiary text is visible unless hideTextButton is true. The default false keeps it
        // shown.
        binding.textTertiary.isVisible =
            attrStyle.getBoolean(StyleableResources.ShopMyProductsEmptyView_hideTextButton, false).not()
        // Recycled only after the last read, because a recycled TypedArray must not be read again.
        attrStyle.recycle()
    }

    fun setOnMaterialButtonListener(listener: () -> Unit) {
        binding.button.setDebouncedClick(listener)
    }

    fun setTextActionButtonListener(listener: () -> Unit) {
        binding.textTertiary.setDebouncedClick(listener)
    }
}
