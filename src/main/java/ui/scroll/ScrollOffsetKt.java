/*
 * Pure functions that derive a scroll offset from a current offset and a from/to range, with
 * reverse flipping which side of the range counts. The private helpers mirror one another by
 * negating reverse, so each check and result has an opposite twin.
 */
package ui.scroll;

public abstract class ScrollOffsetKt {
    private static final int oppositeClampedDistance(int from, int to, boolean reverse) {
        return clampedDistance(from, to, !reverse);
    }

    public static final int computeScrollOffset(int scrollOffset, int from, int to, boolean reverse) {
        // When from >= to the range is empty and the result is 0 or to - from. Otherwise, e.g.
        // from 10, to 30, not reversed: offset 15 gives 15 - 10 = 5, offset 5 gives 5; reversed,
        // offset 5 gives 5 and offset 25 gives 25 - 10 = 15.
        return from >= to ? clampedDistance(from, to, reverse) : isOvershootOpposite(scrollOffset, from, to, reverse) ? directedDelta(scrollOffset, from, reverse) : isOvershoot(scrollOffset, from, to, reverse) ? oppositeDelta(scrollOffset, from, reverse) : oppositeClampedDistance(from, to, reverse);
    }

    /**
     * Bit 8 of mask forces reverse to true, whatever value was passed.
     */
    public static int computeScrollOffsetWithDefaults(int scrollOffset, int from, int to, boolean reverse, int mask, Object marker) {
        if ((mask & 8) != 0) {
            reverse = true;
        }
        return computeScrollOffset(scrollOffset, from, to, reverse);
    }

    private static final int oppositeDelta(int offset, int from, boolean reverse) {
        return directedDelta(offset, from, !reverse);
    }

    private static final int directedDelta(int offset, int from, boolean reverse) {
        return reverse ? offset : offset - from;
    }

    private static final int clampedDistance(int from, int to, boolean reverse) {
        return reverse ? 0 : to - from;
    }

    private static final boolean isOvershootOpposite(int offset, int from, int to, boolean reverse) {
        return isOvershoot(offset, from, to, !reverse);
    }

    private static final boolean isOvershoot(int offset, int from, int to, boolean reverse) {
        return reverse ? from <= offset : to - from > offset;
    }
}
