/*
 * Holds two integer layout resource ids, primary and secondary, each assigned once in the static
 * initializer.
 */
package app.layouts;

public abstract class LayoutResIds {
    public static final int layoutPrimary;
    public static final int layoutSecondary;

    static {
        layoutPrimary = 2131558451;
        layoutSecondary = 2131558452;
    }
}
