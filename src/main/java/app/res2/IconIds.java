/*
 * Two int constants for icons, copied into callers at compile time.
 */
package app.res2;

public abstract class IconIds {
    public static final int iconSmall = 2131231297;
    public static final int iconLarge = 2131231298;
}
