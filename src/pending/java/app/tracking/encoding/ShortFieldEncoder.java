/*
 * Static helpers that pass an int, long or short value to the given b_2 with a fixed leading
 * integer and a trailing zero. The class also has a readInt that delegates to p and a no-value
 * write with its own constant.
 */
package app.tracking.encoding;

import LC.b_2;
import LC.h_2;

public abstract class ShortFieldEncoder extends h_2 {

    /**
     * The (int) cast drops the high 32 bits, and writeLong8 does the same, so 4294967297L is
     * passed as 1.
     */
    public static void writeLong3(b_2 out, long value) {
        out.f(3, (int) value, 0);
    }

    public static void writeInt9(b_2 out, int value) {
        out.j(9, value, 0);
    }

    public static void writeInt0(b_2 out, int value) {
        out.m(0, value, 0);
    }

    public static void writeInt4(b_2 out, int value) {
        out.m(4, value, 0);
    }

    public static void writeLong8(b_2 out, long value) {
        out.f(8, (int) value, 0);
    }

    public static void writeInt1(b_2 out, int value) {
        out.j(1, value, 0);
    }

    public static void writeInt7(b_2 out, int value) {
        out.j(7, value, 0);
    }

    public static void writeInt5(b_2 out, int value) {
        out.j(5, value, 0);
    }

    /**
     * Narrowing to short keeps the low 16 bits, so 70000 becomes 4464 and 40000 becomes -25536.
     */
    public static void writeShort2(b_2 out, int value) {
        out.k(2, (short) value, 0);
    }

    public static void writeInt6(b_2 out, int value) {
        out.j(6, value, 0);
    }

    public static int readInt(b_2 in) {
        return in.p();
    }

    public static void writeEmpty(b_2 out) {
        out.I(10);
    }

}
