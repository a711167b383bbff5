/*
 * Turns a distance in meters into a short label, switching to kilometers from 1000 m up; 1500 with
 * wholeMeters false gives "1.50km", and with wholeMeters true gives "1km" because the value is
 * truncated to an int.
 */
package com.lorrilix.core.support.ui.helper;

import com.lorrilix.core.support.FuzzyComparator;

public class DistanceFormatter {
    public static String getFormattedDistance(double distanceInMeters, boolean wholeMeters) {
        double distanceInKilometers = distanceInMeters / 1000;
        boolean showInMeters = distanceInKilometers < 1;

        String distanceFormatString = wholeMeters ? "%d" : "%.2f";
        String unitStr = showInMeters ? "m" : "km";

        double distance = showInMeters ? distanceInMeters : distanceInKilometers;

        // A value that counts as zero always reads "0m", without two decimals.
        if (FuzzyComparator.isZero(distance)) {
            return "0m";
        } else {
            distanceFormatString = distanceFormatString + unitStr;

            if (wholeMeters) {
                return String.format(distanceFormatString, Integer.valueOf((int) distance));
            } else {
                return String.format(distanceFormatString, distance);
            }
        }
    }
}
