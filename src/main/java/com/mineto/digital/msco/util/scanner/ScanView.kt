package com.mineto.digital.msco.util.scanner

import android.graphics.Point
import kotlin.math.pow
import kotlin.math.sqrt

fun Point.distanceToPoint(point: Point): Float {
    // Euclidean distance, e.g. from (0,0) to (3,4) gives 5.0.
    return sqrt((x - point.x).toFloat().pow(2) + (y - point.y).toFloat().pow(2))
}
