/*
 * A vertical LinearLayout that inflates the empty-cart content into itself, sets the empty-cart
 * image and exposes itself and its back-to-scan button through EmptyCartLayout.
 */
package com.mineto.digital.msco.core.cart

import com.mineto.digital.msco.core.R

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import com.mineto.digital.msco.core.databinding.MscoLayoutDefaultEmptyCartBinding
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage

class DefaultEmptyCartLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), EmptyCartLayout {

    /**
     * Inflating with this as the parent attaches the content directly to this layout.
     */
    private val binding: MscoLayoutDefaultEmptyCartBinding =
        MscoLayoutDefaultEmptyCartBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.acEmptyImg.setMscoImage(MscoImage.EMPTY_CART)

        // Children may draw outside this layout's bounds and padding.
        clipChildren = false
        clipToPadding = false
        orientation = VERTICAL
        // The margin dimension is truncated to whole pixels and used as padding on all four sides.
        context.resources.getDimension(R.dimen.sc_double_default_margin).toInt()
            .apply {
                setPadding(this, this, this, this)
            }
    }

    override fun getView() = this

    override fun getCartActionButton(): AppCompatButton = binding.acBackToScanBtn

}
