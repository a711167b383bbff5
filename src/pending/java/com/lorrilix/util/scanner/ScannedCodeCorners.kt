/*
 * Holds the four corner coordinates of a detected code.
 */
package com.lorrilix.util.scanner

import android.graphics.Point

class ScannedCodeCorners(
    var tl_x: Float = 0f,
    var tl_y: Float = 0f,
    var tr_x: Float = 0f,
    var tr_y: Float = 0f,
    var br_x: Float = 0f,
    var br_y: Float = 0f,
    var bl_x: Float = 0f,
    var bl_y: Float = 0f
) {

    /**
     * Averages the corners and truncates, e.g. x values 0, 10, 10, 1 sum to 21, average 5.25,
     * giving 5.
     */
    val center: Point
        get() = Point(
            (tl_x + tr_x + bl_x + br_x).div(4).toInt(),
            (tl_y + tr_y + bl_y + br_y).div(4).toInt()
        )
}
