package com.mineto.digital.msco.core.cart

import android.view.View

/**
 * The cart's empty state: its view and the button that leads back to scanning.
 */
interface EmptyCartLayout {
    fun getView(): View

    fun getCartActionButton(): View
}
