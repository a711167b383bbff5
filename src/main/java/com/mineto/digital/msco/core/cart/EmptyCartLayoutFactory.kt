/*
 * Single-method interface, so a lambda can supply the empty-cart layout.
 */
package com.mineto.digital.msco.core.cart

import android.content.Context

fun interface EmptyCartLayoutFactory {
    fun createEmptyCartLayout(context: Context): EmptyCartLayout
}
