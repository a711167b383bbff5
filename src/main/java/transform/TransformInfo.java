/*
 * Pairs a graphics Matrix with a Size, both stored as given in package-visible fields.
 */
package transform;

import android.graphics.Matrix;
import android.util.Size;

public final class TransformInfo {
    final Matrix matrix;
    final Size size;

    public TransformInfo(Matrix matrix, Size size) {
        this.matrix = matrix;
        this.size = size;
    }
}
