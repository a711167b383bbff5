/*
 * Places a popup relative to its anchor bounds. It adds the rounded offset taken from an
 * OffsetSource and an offset produced by an Alignment. When the source has no specified offset,
 * the last offset it used is reused, so the popup stays in place instead of jumping.
 */
package app.selection;

import align.Alignment;

import androidx.compose.ui.window.q_2;

import geometry.Point;
import geometry.Points;

import unit.LayoutOrientation;
import unit.PixelBounds;
import unit.PixelOffset;
import unit.PixelOffsets;
import unit.PixelSize;

public final class SelectionPopupPositionProvider implements q_2 {
    private final Alignment density;
    private final OffsetSource offsetSource;
    /**
     * Starts at the zero point, so an unspecified offset on the first call places the popup at the
     * anchor's top-left corner plus the alignment offset.
     */
    private long lastOffset;

    public SelectionPopupPositionProvider(Alignment alignment, OffsetSource offsetSource) {
        this.density = alignment;
        this.offsetSource = offsetSource;
        this.lastOffset = Point.Companion.zero();
    }

    @Override
    public long a(PixelBounds anchorBounds, long windowSize, LayoutOrientation layoutDirection, long popupContentSize) {
        long offset = this.offsetSource.getOffset();
        // Keeps the last known position while the current one is not specified
        if (!Points.isSpecified(offset)) {
            offset = this.lastOffset;
        }
        this.lastOffset = offset;
        // The alignment is computed against a zero size. In effect, it places the popup content
        // relative to a single point.
        long aligned = this.density.align(popupContentSize, PixelSize.Companion.zero(), layoutDirection);
        // Result is the anchor's top-left corner plus the rounded offset plus the alignment
        // offset, added in that order.
        return PixelOffset.plus(PixelOffset.plus(anchorBounds.getTopLeft(), PixelOffsets.round(offset)), aligned);
    }
}
