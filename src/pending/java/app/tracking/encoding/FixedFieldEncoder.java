/*
 * Static helpers that pass a value to the given b_2 together with a fixed leading integer and a
 * trailing zero. The class also has a readInt that delegates to p and a no-value write that passes
 * a single constant.
 */
package app.tracking.encoding;

import LC.b_2;
import LC.h_2;

public abstract class FixedFieldEncoder extends h_2 {

    /**
     * The (int) cast keeps only the low 32 bits, so 4294967297L is passed as 1.
     */
    public static void writeLong5(b_2 out, long value) {
        out.f(5, (int) value, 0);
    }

    public static void writeInt0(b_2 out, int value) {
        out.m(0, value, 0);
    }

    public static void writeInt3(b_2 out, int value) {
        out.m(3, value, 0);
    }

    public static void writeInt1(b_2 out, int value) {
        out.j(1, value, 0);
    }

    public static void writeInt2(b_2 out, int value) {
        out.j(2, value, 0);
    }

    public static void writeInt4(b_2 out, int value) {
        out.j(4, value, 0);
    }

    public static int readInt(b_2 in) {
        return in.p();
    }

    public static void writeEmpty(b_2 out) {
        out.I(7);
    }

}
