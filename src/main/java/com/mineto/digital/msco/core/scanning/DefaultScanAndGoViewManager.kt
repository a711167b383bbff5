/*
 * Supplies three inserters that place views into a caller's container: the scanner view goes in at
 * index 0, full-screen views are appended on top, and product overlays are pinned above the cart
 * button. Scanner and full-screen views share the layout params from createFullscreenLayoutParams,
 * which subclasses can override. The overlay inserter chooses its target layout once, when it is
 * created, and both of its methods then work on that same layout.
 */
package com.mineto.digital.msco.core.scanning

import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.mineto.digital.msco.core.cart.CartButton
import com.mineto.digital.msco.core.main.ScanOverlayInserter
import com.mineto.digital.msco.core.main.ViewInserter

/**
 * A default [ScanAndGoViewInsertionManager].
 *
 * It uses [ConstraintLayout] for the scanner, full screen views and the product overlay.
 * Subclasses may add custom [ViewGroup.LayoutParams] to the scanner and full screen views.
 */
open class DefaultScanAndGoViewManager : ScanAndGoViewInsertionManager {

    /**
     * Index 0 places the scanner view behind children already in the container, so existing and
     * later views draw over it.
     */
    override fun createScannerViewInserter(containerLayout: ViewGroup): ScanController.ScannerViewInserter {
        return ScanController.ScannerViewInserter { view ->
            containerLayout.addView(view, 0, createFullscreenLayoutParams())
        }
    }

    /**
     * No index is given, so the view is appended and draws above everything already in the
     * container.
     */
    override fun createFullScreenViewInserter(containerLayout: ViewGroup): ViewInserter {
        return ViewInserter { view ->
            containerLayout.addView(view, createFullscreenLayoutParams())
        }
    }

    override fun createScanOverlayInserter(
            containerLayout: ViewGroup,
            cartButton: CartButton
    ): ScanOverlayInserter {

        // A ConstraintLayout container is used directly; any other container gets a new child
        // ConstraintLayout, and each call on such a container adds another one.
        val container = (containerLayout as? ConstraintLayout) ?: ConstraintLayout(
                containerLayout.context
        ).apply {
            containerLayout.addView(this)
        }

        return object : ScanOverlayInserter {

            override fun addProductItemView(overlayView: View) {
                // A width of 0 means match constraints, so the overlay's width comes from the
                // start and end constraints set below.
                container.addView(overlayView, ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT))

                val constraintSet = ConstraintSet()
                with(constraintSet) {
                    // Cloning copies the constraints of all current children, so applying the set
                    // keeps them; the bottom-to-top link only works if overlayView has an id and
                    // cartButton is a child of this same layout.
                    clone(container)
                    connect(overlayView.id, ConstraintSet.BOTTOM, cartButton.id, ConstraintSet.TOP)
                    connect(overlayView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(overlayView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    applyTo(container)
                }
            }

            override fun removeProductItemView(overlayView: View) {
                container.removeView(overlayView)
            }
        }
    }

    /**
     * Returns the [ViewGroup.LayoutParams] used for view insertion.
     * Subclasses may overwrite this method to customize the layout params of the [ViewInserter].
     */
    protected open fun createFullscreenLayoutParams(): ViewGroup.LayoutParams {
        // Both dimensions are MATCH_PARENT, so each inserted view fills the container.
        return ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

}
