/*
 * Holds three consecutive integer constants grouped as dimension identifiers.
 */
package app.res.ids;

public abstract class DimensionIds {
    public static final int dimenStart = 2131099756;
    public static final int dimenMiddle = 2131099757;
    public static final int dimenEnd = 2131099758;
}
