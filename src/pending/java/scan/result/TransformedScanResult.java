/*
 * Wraps a detected scan result and maps its bounds and corner points through an optional matrix,
 * once, in the constructor. Text, barcode format and bit count are delegated to the wrapped
 * result. The bit count is first screened against a range.
 */
package scan.result;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import common.Checks;

import detection.ScanResult;

import geometry.MatrixUtils;

/**
 * Scan result whose bounds and corner points are mapped through a matrix.
 */
public class TransformedScanResult {
    private final Rect bounds;
    private final Point[] points;
    private final ScanResult result;

    public TransformedScanResult(ScanResult result, Matrix scaleMatrix) {
        this.result = (ScanResult) Checks.checkNotNull(result);
        Rect bounds = result.getBounds();
        // A null matrix or null bounds leaves the bounds as returned, so getBounds can return
        // null.
        if (bounds != null && scaleMatrix != null) {
            // The return value, if any, is ignored. The stored bounds is the same object the
            // wrapped result returned, in whatever state the transform call leaves it.
            MatrixUtils.transformRect(bounds, scaleMatrix);
        }
        this.bounds = bounds;
        Point[] points = result.getPoints();
        // Points follow the same rule as bounds: they are skipped when null or when no matrix is
        // given, and the array from the result is stored as is.
        if (points != null && scaleMatrix != null) {
            MatrixUtils.transformPoints(points, scaleMatrix);
        }
        this.points = points;
    }

    public Rect getBounds() {
        return this.bounds;
    }

    public int getNumBits() {
        // Negative counts pass the check unchanged. For example, 12 returns 12, 0 or 5000 return
        // -1, and -3 returns -3.
        int numBits = this.result.getNumBits();
        // zero and values above 4096 are reported as -1
        if (numBits <= 4096 && numBits != 0) {
            return numBits;
        }
        return -1;
    }

    public String getText() {
        return this.result.getText();
    }

    public int getBarcodeFormat() {
        return this.result.getBarcodeFormat();
    }
}
