/*
 * Holds the four corner points of a decoded code as mutable float coordinates, defaulting to the
 * origin.
 */
package com.mineto.digital.msco.util.scanner

import android.graphics.Point

class ScannedCodeCorners(var tl_x: Float = 0F,
                                 var tl_y: Float = 0F,
                                 var tr_x: Float = 0F,
                                 var tr_y: Float = 0F,
                                 var br_x: Float = 0F,
                                 var br_y: Float = 0F,
                                 var bl_x: Float = 0F,
                                 var bl_y: Float = 0F) {
    /**
     * Averages the four corners and truncates toward zero; e.g. x values 0, 10, 0, 11 give 21 / 4
     * = 5.25, stored as 5.
     */
    val center: Point
        get() = Point(((tl_x + tr_x + bl_x + br_x) / 4).toInt(), ((tl_y + tr_y + bl_y + br_y) /4).toInt())
}
