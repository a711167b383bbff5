/*
 * Geometry helpers for selections. One builds a selection's rectangle by transforming the corners
 * of the coordinates' bounds, and one tests whether a packed point lies inside a Bounds.
 */
package app.selection;

import geometry.Bounds;
import geometry.BoundsFactory;
import geometry.Point;

import layout.CoordinateBounds;
import layout.Coordinates;

public abstract class SelectionGeometry {
    /**
     * Inverted bounds: left and top are positive infinity, right and bottom are negative infinity.
     * Because left <= x can never hold, containsPoint returns false for every point against this
     * rectangle.
     */
    private static final Bounds EMPTY_RECT = new Bounds(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

    /**
     * Only the top-left and bottom-right corners are transformed, and the result is rebuilt from
     * those two points.
     */
    public static final Bounds getSelectionRect(Coordinates coordinates) {
        Bounds bounds = CoordinateBounds.boundsOf(coordinates);
        return BoundsFactory.fromCorners(coordinates.transform(bounds.getTopLeft()), coordinates.transform(bounds.getBottomRight()));
    }

    /**
     * All four edges are inclusive. The point is packed into a long and unpacked with Point.getX
     * and Point.getY.
     */
    public static final boolean containsPoint(Bounds bounds, long point) {
        float left = bounds.getLeft();
        float right = bounds.getRight();
        float x = Point.getX(point);
        return left <= x && x <= right && bounds.getTop() <= Point.getY(point) && Point.getY(point) <= bounds.getBottom();
    }
}
