/*
 * Shows a fixed error hint image for a cart item, plus a message that callers set from a string
 * resource; the image is set once at construction, and the message changes only when setMessage is
 * called.
 */
package com.mineto.digital.msco.core.cart.state

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.mineto.digital.msco.core.databinding.MscoLayoutCartItemErrorStateBinding
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage

/**
 * Represents an error state of the presented cart item.
 *
 */
class CartItemErrorStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: MscoLayoutCartItemErrorStateBinding

    init {
        // Passing this view as the parent attaches the inflated layout directly under this
        // ConstraintLayout.
        binding = MscoLayoutCartItemErrorStateBinding.inflate(LayoutInflater.from(context), this)

        binding.lciesErrorImg.setMscoImage(MscoImage.PRODUCT_ERROR_HINT)
    }

    /**
     * Takes a string resource id, not literal text, and replaces the current message.
     */
    fun setMessage(@StringRes message: Int) {
        binding.lciesMessageTxt.setText(message)
    }
}
