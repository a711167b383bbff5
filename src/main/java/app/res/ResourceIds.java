/*
 * Exposes two int resource identifiers as public static final fields.
 */
package app.res;

public abstract class ResourceIds {
    public static final int resId = 2131034119;

    public static final int isTablet = resources.R.bool.isTablet;
}
