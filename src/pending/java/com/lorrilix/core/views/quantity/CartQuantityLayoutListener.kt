/*
 * Receives quantity control events: increase and decrease clicks, each with nullable related
 * views, and a remove request.
 */
package com.lorrilix.core.views.quantity

import android.view.View
import android.widget.ImageView

interface CartQuantityLayoutListener {
    fun onIncreaseClick(
        productImageView: ImageView?,
        ageVerificationBadgeView: View?,
        quantityView: View?
    )

    fun onDecreaseClick(productImageView: ImageView?)
    fun onRemove()
}
