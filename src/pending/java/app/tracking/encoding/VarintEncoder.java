/*
 * Writes wireType, then field narrowed to int, in a fixed call sequence on out, and returns the
 * last call's int.
 */
package app.tracking.encoding;

import LC.b_2;
import LC.g_2;

public abstract class VarintEncoder extends g_2 {

    public static int encodeField(b_2 out, long field, long wireType) {
        out.z(8, 16);
        out.D(wireType);
        out.y(4);
        out.C((int) field);
        return out.x();
    }

}
