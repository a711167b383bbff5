/*
 * Straight-line distance between two points, computed in floats from integer coordinates.
 */
package com.lorrilix.util.scanner

import android.graphics.Point
import kotlin.math.pow
import kotlin.math.sqrt

fun Point.distanceToPoint(point: Point): Float {
    return sqrt(
        (x - point.x).toFloat().pow(2) + (y - point.y).toFloat().pow(2)
    )
}
