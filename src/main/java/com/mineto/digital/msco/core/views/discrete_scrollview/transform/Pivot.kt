/*
 * Sets a view's pivot on one axis, either at the view's centre or at a fixed pixel offset. The X
 * and Y enums each build a Pivot for their own axis, and setOn applies it to a view, ignoring
 * null.
 */
package com.mineto.digital.msco.core.views.discrete_scrollview.transform

import android.view.View

/**
 * A pivot point of an item along one axis, set on the item before it is scaled.
 */
class Pivot(private val axis: Int, private val pivotPoint: Int) {

    fun setOn(view: View?) {
        view ?: return
        // PIVOT_CENTER resolves to half the view's current size, for example 150 on X for a view
        // 300 pixels wide. Any other value is used as a fixed pixel offset.
        val point = if (pivotPoint == PIVOT_CENTER) {
            (if (axis == AXIS_X) view.width else view.height) * 0.5f
        } else {
            pivotPoint.toFloat()
        }
        if (axis == AXIS_X) view.pivotX = point else view.pivotY = point
    }

    enum class X(private val pivotPoint: Int) {
        CENTER(PIVOT_CENTER);

        fun create(): Pivot = Pivot(AXIS_X, pivotPoint)
    }

    enum class Y(private val pivotPoint: Int) {
        CENTER(PIVOT_CENTER);

        fun create(): Pivot = Pivot(AXIS_Y, pivotPoint)
    }

    companion object {
        const val AXIS_X = 0
        const val AXIS_Y = 1
        /**
         * -1 marks the centre. X.CENTER and Y.CENTER are the only entries, so every Pivot they
         * create is centred.
         */
        private const val PIVOT_CENTER = -1
    }
}
