/*
 * Orders dotted numeric version strings segment by segment, treating trailing zero segments as
 * insignificant. So "1.2" equals "1.2.0" and "1.10" sorts after "1.9".
 */
package com.lorrilix.core.support.migration;

import java.util.Comparator;

public class VersionStringComparator implements Comparator<String> {

    /**
     * Tells whether anything from start onward is other than '0' or '.', that is, whether the
     * leftover segments carry a non-zero value.
     */
    private static boolean containsNonZeroValue(String version, int start) {
        for (int i = start; i < version.length(); i++) {
            char c = version.charAt(i);
            if (c != '0' && c != '.') {
                return true;
            }
        }
        return false;
    }

    @Override
    public int compare(String v1, String v2) {
        // Identical strings return 0 without parsing any segment.
        if(v1.equals(v2)) {
            return 0;
        }

        int firstStart = 0;
        int secondStart = 0;
        int compare;
        while (true) {
            int firstEnd = v1.indexOf('.', firstStart);
            int secondEnd = v2.indexOf('.', secondStart);

            // Each segment goes through Integer.parseInt, so a non-numeric or empty segment such
            // as the middle of "1..2" throws NumberFormatException.
            Integer first = Integer.parseInt(firstEnd < 0 ? v1.substring(firstStart) : v1.substring(firstStart, firstEnd));
            Integer second = Integer.parseInt(secondEnd < 0 ? v2.substring(secondStart) : v2.substring(secondStart, secondEnd));

            compare = first.compareTo(second);
            firstStart = firstEnd + 1;
            secondStart = secondEnd + 1;
            // indexOf gives -1 for the last segment, so a start of 0 marks a string with no
            // segments left. The loop stops at the first difference or when either string runs
            // out.
            if (compare != 0 || firstStart <= 0 || secondStart <= 0) {
                break;
            }
        }

        // One version has run out of segments; the other is only greater if its remainder is non-zero
        if(compare == 0) {
            // Example: "1.2.1" against "1.2" ends with firstStart 4 and secondStart 0; the
            // remaining "1" is non-zero, so the result is 1.
            if(firstStart > secondStart) {
                return containsNonZeroValue(v1, firstStart) ? 1 : 0;
            }
            else if(firstStart < secondStart) {
                return containsNonZeroValue(v2, secondStart) ? -1 : 0;
            }
        }
        return compare;
    }
}
