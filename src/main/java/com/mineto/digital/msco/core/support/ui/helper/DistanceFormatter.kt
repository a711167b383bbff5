/*
 * Formats a distance in meters as two-decimal text, in meters below 1 km and in kilometers
 * otherwise.
 */
package com.mineto.digital.msco.core.support.ui.helper

import com.mineto.digital.msco.core.support.FuzzyComparator

object DistanceFormatter {
    fun getFormattedDistance(
            distanceInMeters: Double
    ): String {
        val kilometers = distanceInMeters / 1000
        // 850.0 gives 0.85 km, so "850.00m" is shown. 2500.0 gives "2.50km".
        val displayInMeters = kilometers < 1
        val distance = (if (displayInMeters) distanceInMeters else kilometers)
        // A value that FuzzyComparator treats as zero becomes "0m" rather than "0.00m".
        if (FuzzyComparator.isZero(distance)) {
            return "0m"
        }
        return String.format(
                "%.2f${if (displayInMeters) {
                    "m"
                } else {
                    "km"
                }}",
                distance
        )
    }
}
