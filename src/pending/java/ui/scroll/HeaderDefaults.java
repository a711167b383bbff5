/*
 * Singleton of fixed header measurements and text settings, each computed once when the class
 * loads and then shared by every caller. Heights, paddings, spacing and shape are read through
 * getters, while the font sizes, weight, letter spacing and line limit have no getter and reach
 * callers only through buildTextStyle. Changing a value here therefore changes every header that
 * uses these defaults.
 */
package ui.scroll;

import J1.O_2;

import O1.A_2;

import X1.h_2;

import X1.w_2;

import U1.j_2;

import d1.c_2;

public final class HeaderDefaults {
    public static final HeaderDefaults INSTANCE = new HeaderDefaults();
    /**
     * All values are produced by library calls with fixed arguments and are stored, never
     * recomputed per access.
     */
    private static final float minHeaderHeight = h_2.g(112);
    private static final float maxHeaderHeight = h_2.g(280);
    private static final float toolbarHeight = h_2.g(48);
    private static final float indicatorHeight = h_2.g(3);
    private static final float indicatorSpacing = h_2.g(4);
    private static final c_2.c_3 shape = c_2.a.i();
    private static final int maxLines = j_2.b.f();
    private static final float smallPadding = h_2.g(12);
    private static final float spacing = h_2.g(8);
    private static final float largePadding = h_2.g(24);
    private static final long titleFontSize = w_2.f(14);
    private static final A_2 fontWeight = A_2.b.c();
    private static final long subtitleFontSize = w_2.f(20);
    private static final long letterSpacing = w_2.e(0.1f);

    private HeaderDefaults() {
    }

    public final float getMaxHeaderHeight() {
        return maxHeaderHeight;
    }

    public final float getMinHeaderHeight() {
        return minHeaderHeight;
    }

    public final float getIndicatorSpacing() {
        return indicatorSpacing;
    }

    public final float getSmallPadding() {
        return smallPadding;
    }

    public final float getLargePadding() {
        return largePadding;
    }

    public final c_2.c_3 getShape() {
        return shape;
    }

    public final float getToolbarHeight() {
        return toolbarHeight;
    }

    public final float getIndicatorHeight() {
        return indicatorHeight;
    }

    public final float getSpacing() {
        return spacing;
    }

    /**
     * Builds a new O_2 on each call; only the color varies, and the shared size, weight, spacing
     * and line constants fill the other positions, with nulls and zeros for unused ones.
     */
    public final O_2 buildTextStyle(long textColor) {
        return new O_2(textColor, titleFontSize, fontWeight, null, null, null, null, letterSpacing, null, null, null, 0L, null, null, null, maxLines, 0, subtitleFontSize, null, null, null, 0, 0, null, 16613240, null);
    }
}
