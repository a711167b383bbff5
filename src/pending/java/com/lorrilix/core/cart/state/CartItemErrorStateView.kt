/*
 * Shows a cart item's error state: a layout inflated into this ConstraintLayout, whose message
 * text can be replaced with a string resource.
 */
package com.lorrilix.core.cart.state

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import resources.IdRes
import resources.LayoutRes
import kotlin.jvm.JvmOverloads

class CartItemErrorStateView : ConstraintLayout {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(LayoutRes.cartItemErrorState, this, true)
    }

    fun setMessage(
        message: Int
    ) {
        // message is a string resource id that setText resolves, not literal text.
        findViewById<AppCompatTextView>(IdRes.errorMessageTxt).setText(message)
    }
}
