/*
 * Shared constants and rules for selection handles. Both the drawn size and the touch size are 25
 * dp, and a property key is named SelectionHandleInfo. Two helpers combine a writing direction
 * with boolean flags to decide which side a handle belongs to.
 */
package app.selection;

import geometry.Point;
import geometry.Points;

import semantics.PropertyKey;

import textstyle.WritingDirection;

import unit.DpMath;

public abstract class SelectionHandleDefaults {
    private static final float handleSize;
    private static final float handleTouchSize;
    private static final PropertyKey tag;

    /**
     * Returns the same point one pixel higher, because y is reduced by 1.
     */
    public static final long shiftUp(long position) {
        return Points.of(Point.getX(position), Point.getY(position) - 1.0f);
    }

    public static final float getHandleTouchSize() {
        return handleTouchSize;
    }

    public static final float getHandleSize() {
        return handleSize;
    }

    public static final PropertyKey getTag() {
        return tag;
    }

    /**
     * True only when the direction is Ltr and the flag is false, or the direction is Rtl and the
     * flag is true.
     */
    public static final boolean isStartSide(WritingDirection direction, boolean isLtr) {
        return direction == WritingDirection.Ltr && !isLtr || direction == WritingDirection.Rtl && isLtr;
    }

    /**
     * Flips the isStartSide result when isLtr is false. For example, with isLtr true, Rtl and
     * isStart true, the result is true; with isLtr false and the same inputs, it is false.
     */
    public static final boolean resolveSide(boolean isLtr, WritingDirection direction, boolean isStart) {
        if (isLtr) {
            return isStartSide(direction, isStart);
        } else {
            return !isStartSide(direction, isStart);
        }
    }

    static {
        // Both sizes come from this one value, so they are always equal.
        float size = 25;
        handleSize = DpMath.toDp(size);
        handleTouchSize = DpMath.toDp(size);
        tag = new PropertyKey("SelectionHandleInfo", null, 2, null);
    }
}
