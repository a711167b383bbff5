/*
 * Shows one product-list row whose title, label, discount marker and leading icon follow the
 * properties assigned to it. Each property setter stores its value and redraws the matching child
 * view right away. Two listener setters route clicks on the control and on the content area to
 * separate callbacks.
 */
package de.mineto.app.myproducts.overview.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import compat.ContextColors
import app.databinding.ProductDetailBinding
import resources.ShopDrawableResources
import resources.ShopPluralsResources
import resources.StyleableResources
import androidx.core.content.res.ResourcesCompat
import resources.DrawableResources

class ShopMyProductsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Picks the leading icon: a favourite drawable or a purchased drawable.
         */
        sealed class ProductType {
            data object Favorite : ProductType()
            data object Purchased : ProductType()
        }
    }
    val binding = ProductDetailBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Exposes the control anchor view so callers can position things against it.
     */
    val anchor: View = binding.productControlAnchor

    init {
        val attrStyle = context.obtainStyledAttributes(attrs, StyleableResources.ShopMyProductsItemView)
        // Only the hideControl attribute is read here. With it true the control is GONE and takes
        // no space.
        binding.productControl.visibility =
            if (attrStyle.getBoolean(StyleableResources.ShopMyProductsItemView_hideControl, false)) GONE else VISIBLE
        attrStyle.recycle()
    }

    /**
     * Property initial values do not run their setters, so each child keeps its layout content
     * until the property is assigned.
     */
    var productCount: Int = 0
        set(value) {
            field = value
            // The count both picks the plural form and fills its placeholder. For example, 1
            // selects the singular string with "1" inserted, and 5 selects the plural form.
            binding.textTitle.text = context.resources.getQuantityString(ShopPluralsResources.productCount, value, value)
        }

    var discounted: Boolean = false
        set(value) {
            field = value
            when (value) {
                true -> {
                    // The third argument is the right-side slot, so the discount drawable sits
                    // after the label text.
                    binding.textLabel.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ResourcesCompat.getDrawable(this.resources, ShopDrawableResources.discount, null),
                        null
                    )
                }
                false -> {
                    // Passing null in every slot removes any discount drawable set earlier.
                    binding.textLabel.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                    )
                }
            }
        }

    var productListTitle: CharSequence = ""
        set(value) {
            field = value
            // Only the displayed text is trimmed. The property keeps the value exactly as given.
            binding.textLabel.text = value.trim()
        }

    var productType: ProductType = ProductType.Purchased
        set(value) {
            field = value
            when (value) {
                ProductType.Favorite -> {
                    binding.imageFirst.setImageDrawable(ContextColors.getDrawable(context, DrawableResources.favorite))
                }
                ProductType.Purchased -> {
                    binding.imageFirst.setImageDrawable(
                        ContextColors.getDrawable(context, ShopDrawableResources.purchased)
                    )
                }
            }
        }

    fun setOnChangeListener(listener: () -> Unit) {
        // Uses a plain click listener without debouncing. Each call replaces the previous
        // listener.
        binding.productControl.setOnClickListener { listener.invoke() }
    }

    fun setOnSelectListener(listener: () -> Unit) {
        binding.contentLayout.setOnClickListener { listener.invoke() }
    }
}
