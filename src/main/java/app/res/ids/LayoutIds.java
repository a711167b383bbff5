/*
 * Holds three integer constants grouped as layout identifiers.
 */
package app.res.ids;

public abstract class LayoutIds {
    public static final int layoutFirst = 2131558519;
    public static final int layoutSecond = 2131558526;
    public static final int layoutThird = 2131558663;
}
