/*
 * Android footer view that inflates the cart-footer layout and hands its pay button, total view
 * and savings view to a DefaultCartFooterBehaviour. Listener and state calls are forwarded to that
 * behaviour.
 */
package com.mineto.digital.msco.core.cart.footer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat

import com.mineto.digital.msco.core.databinding.MscoLayoutCartFooterBinding

class DefaultCartFooterLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayoutCompat(context, attrs, defStyleAttr), CartFooterLayout {

    private var _binding: MscoLayoutCartFooterBinding? = null
    /**
     * Non-null accessor over _binding; it is valid from init onward because _binding is never
     * reset in this class.
     */
    private val binding get() = _binding!!
    private val cartFooterBehaviour: DefaultCartFooterBehaviour

    init {
        // Inflated with attachToParent false, so the layout is not added as a child of this view;
        // callers display it through view.
        _binding = MscoLayoutCartFooterBinding.inflate(LayoutInflater.from(context), this, false)
        cartFooterBehaviour = DefaultCartFooterBehaviour(
            payButton = binding.payButton,
            totalPriceView = binding.totalLayout,
            discountSummaryView = binding.savingsLayout
        )
    }

    /**
     * Returns the inflated layout's root, not this LinearLayoutCompat.
     */
    override val view: View
        get() = binding.root

    override val payButton: PayButton
        get() = binding.payButton

    override fun setListener(cartFooterListener: CartFooterListener) {
        cartFooterBehaviour.listener = cartFooterListener
    }

    override fun setState(state: CartFooterLayout.State) {
        cartFooterBehaviour.setState(state)
    }
}
