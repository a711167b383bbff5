/*
 * Static helpers that pass an int or long to the given b_2 along with a fixed leading integer and
 * a trailing zero. The class also has a readInt that delegates to p and a no-value write with a
 * class-specific constant.
 */
package app.tracking.encoding;

import LC.b_2;
import LC.h_2;

public abstract class IntFieldEncoder extends h_2 {

    public static void writeInt3(b_2 out, int value) {
        out.j(3, value, 0);
    }

    public static void writeInt4(b_2 out, int value) {
        out.m(4, value, 0);
    }

    public static void writeInt5(b_2 out, int value) {
        out.m(5, value, 0);
    }

    public static void writeInt7(b_2 out, int value) {
        out.m(7, value, 0);
    }

    /**
     * The (int) cast drops the high 32 bits, so 4294967297L arrives as 1.
     */
    public static void writeLong0(b_2 out, long value) {
        out.f(0, (int) value, 0);
    }

    public static void writeInt1(b_2 out, int value) {
        out.j(1, value, 0);
    }

    /**
     * Unlike writeLong0, this passes the full long with a 0L default, so values outside the int
     * range are not truncated.
     */
    public static void writeLong2(b_2 out, long value) {
        out.g(2, value, 0L);
    }

    public static int readInt(b_2 in) {
        return in.p();
    }

    public static void writeEmpty(b_2 out) {
        out.I(9);
    }

}
