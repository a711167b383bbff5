/*
 * Shows a cart item whose ingredients can be opened: the inflated layout holds one button, and
 * setupView labels it with the ingredient count and attaches the caller's click listener.
 */
package com.lorrilix.core.cart.state

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import resources.IdRes
import resources.LayoutRes
import resources.StringResources
import kotlin.jvm.JvmOverloads

class CartItemIngredientsStateView : ConstraintLayout {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(LayoutRes.cartItemIngredientsState, this, true)
    }

    fun setupView(
        count: Int,
        onClick: View.OnClickListener
    ) {
        // The count fills the placeholder in the button title string; calling setupView again
        // replaces both the label and the listener.
        findViewById<AppCompatButton>(IdRes.lcisIngredientsBtn).text =
            context.getString(StringResources.ingredientsButtonTitle, count)
        findViewById<AppCompatButton>(IdRes.lcisIngredientsBtn).setOnClickListener(onClick)
    }
}
