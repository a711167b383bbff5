/*
 * Contract for building the add-to-cart product layout that the scan overlay shows.
 */
package com.lorrilix.core.overlay

import android.content.Context
import com.lorrilix.core.views.list_items.AddToCartProductLayout

interface ScanOverlayAddToCartLayoutFactory {

    fun createScanOverlayAddToCartLayout(context: Context): AddToCartProductLayout
}
