/*
 * Works out where a text offset sits in a layout. It chooses a horizontal position that depends on
 * which handle flags are set and whether the run direction matches the paragraph direction. The
 * point is then clamped to the layout's width and height, with y at the bottom of the offset's
 * line.
 */
package app.selection;

import geometry.Point;
import geometry.Points;

import kotlin.ranges.RangesKt;

import textlayout.TextLayout;

import unit.PixelSize;

public abstract class SelectionPositions {
    public static final float computeOffset(TextLayout textLayout, int textOffset, boolean startSelectionHandle, boolean endSelectionHandle) {
        // Direction is taken from the character before the offset unless exactly one of the flags is set
        int charOffset = (startSelectionHandle && !endSelectionHandle) || (!startSelectionHandle && endSelectionHandle) ? textOffset : Math.max(textOffset - 1, 0);
        return textLayout.horizontalPosition(textOffset, textLayout.runDirection(charOffset) == textLayout.paragraphDirection(textOffset));
    }

    public static final long computeRange(TextLayout textLayout, int textOffset, boolean startSelectionHandle, boolean endSelectionHandle) {
        int line = textLayout.lineForOffset(textOffset);
        // If the offset maps to a line past the last one, the result is the unspecified point and
        // no position is computed.
        if (line >= textLayout.lineCount()) {
            return Point.Companion.unspecified();
        }
        // Both coordinates are clamped into the layout's size. For example, with a width of 200,
        // an x position of 230 becomes 200 and a negative x becomes 0.
        return Points.of(RangesKt.coerceIn(computeOffset(textLayout, textOffset, startSelectionHandle, endSelectionHandle), 0.0f, PixelSize.getWidth(textLayout.size())), RangesKt.coerceIn(textLayout.lineBottom(line), 0.0f, PixelSize.getHeight(textLayout.size())));
    }
}
