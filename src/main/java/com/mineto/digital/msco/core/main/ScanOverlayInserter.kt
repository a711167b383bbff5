package com.mineto.digital.msco.core.main

import android.view.View

/**
 * Receives the views for scanned items so they appear on, or leave, the scan overlay.
 */
interface ScanOverlayInserter {

    /**
     * Adds a view representing a scanned item to the scan overlay.
     * @param view - the custom view holding UI elements representing data of a scanned item.
     */
    fun addProductItemView(view: View)

    /**
     * Removes a scanned item view from the scan overlay.
     * @param view - the view to remove
     */
    fun removeProductItemView(view: View)
}
