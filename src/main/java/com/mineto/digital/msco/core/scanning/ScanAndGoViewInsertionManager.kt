/*
 * Creates inserters that place the scanner view, the scan overlay paired with a cart button, and
 * full-screen views into a given container.
 */
package com.mineto.digital.msco.core.scanning

import android.view.ViewGroup
import com.mineto.digital.msco.core.cart.CartButton
import com.mineto.digital.msco.core.main.ScanOverlayInserter
import com.mineto.digital.msco.core.main.ViewInserter

interface ScanAndGoViewInsertionManager {

    fun createScannerViewInserter(containerLayout: ViewGroup): ScanController.ScannerViewInserter

    fun createScanOverlayInserter(containerLayout: ViewGroup, cartButton: CartButton): ScanOverlayInserter

    fun createFullScreenViewInserter(containerLayout: ViewGroup): ViewInserter
}
