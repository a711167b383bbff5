/*
 * Footer view that inflates its own layout and hands the pay button, total view and savings view
 * to a DefaultCartFooterBehaviour. Listener and state calls are forwarded to that behaviour, so
 * all display logic lives there.
 */
package com.lorrilix.core.cart.footer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import databinding.DefaultCartFooterLayoutBinding

class DefaultCartFooterLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr), CartFooterLayout {

    private var _binding: DefaultCartFooterLayoutBinding? = null
    /**
     * Throws if read before the binding is assigned in init; the binding is never cleared here.
     */
    private val binding get() = _binding!!

    private val cartFooterBehaviour: DefaultCartFooterBehaviour

    override val view: View
        get() = binding.root

    override val payButton: PayButton
        get() = binding.payButton

    init {
        val inflater = LayoutInflater.from(getContext())
        // Inflated with attachToParent false, so the footer's content is not added to this layout;
        // callers must place the view property's root themselves.
        _binding = DefaultCartFooterLayoutBinding.inflate(inflater, this, false)

        // Built in init because the behaviour needs the inflated child views.
        cartFooterBehaviour = DefaultCartFooterBehaviour(binding.payButton, binding.totalLayout, binding.savingsLayout)
    }

    override fun setListener(cartFooterListener: CartFooterListener) {
        cartFooterBehaviour.listener = cartFooterListener
    }

    override fun setState(state: CartFooterLayout.State) {
        cartFooterBehaviour.setState(state)
    }
}
