/*
 * A constraint layout that inflates its own binding and shows a button labelled with a formatted
 * count, passing clicks to a listener the caller supplies.
 */
package com.mineto.digital.msco.core.cart.state

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutCartItemIngredientsStateBinding

class CartItemIngredientsStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as the parent, so the layout's views become this view's children.
     */
    private val binding = MscoLayoutCartItemIngredientsStateBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Can be called again to refresh the label; each call replaces the previous click listener.
     */
    fun setupView(count: Int, onClick: View.OnClickListener) {
        binding.lcisIngredientsBtn.text = context.getString(R.string.sc_cart_details, count)
        binding.lcisIngredientsBtn.setOnClickListener(onClick)
    }
}
