/*
 * A constraint layout that inflates its layout into itself and sets a fixed manual cart evaluation
 * icon once, at construction; it has no methods, so the icon is all it configures.
 */
package com.mineto.digital.msco.core.cart.state

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.mineto.digital.msco.core.databinding.MscoLayoutCartItemManualEvaluationStateBinding
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage

class CartItemManualEvaluationStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = MscoLayoutCartItemManualEvaluationStateBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Runs after binding is assigned, because property initialisers and init blocks execute in
     * declaration order.
     */
    init {
        binding.manualCartEvaluationIcon.setMscoImage(MscoImage.MANUAL_CART_EVALUATION)
    }
}
