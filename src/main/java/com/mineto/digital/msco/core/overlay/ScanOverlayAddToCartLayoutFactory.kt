/*
 * Declares how to build the AddToCartProductLayout for the scan overlay from a Context.
 */
package com.mineto.digital.msco.core.overlay

import android.content.Context
import com.mineto.digital.msco.core.views.list_items.AddToCartProductLayout

interface ScanOverlayAddToCartLayoutFactory {

    fun createScanOverlayAddToCartLayout(context: Context): AddToCartProductLayout
}
