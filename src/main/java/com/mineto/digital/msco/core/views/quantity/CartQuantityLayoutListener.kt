/*
 * Receives increase, decrease and remove events from a quantity control; increase passes optional
 * views, decrease only an optional product image.
 */
package com.mineto.digital.msco.core.views.quantity

import android.view.View
import android.widget.ImageView

interface CartQuantityLayoutListener {
    fun onIncreaseClick(productImageView: ImageView?, ageVerificationBadgeView: View?, quantityView: View?)

    fun onDecreaseClick(productImageView: ImageView?)

    fun onRemove()
}
