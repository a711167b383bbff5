/*
 * Groups three fixed integer resource ids as static constants for reference by field name.
 */
package ordermodify;

public abstract class DrawableIds {
    public static final int icon = 2131231092;
    public static final int iconAlt = 2131231169;
    public static final int iconSecondary = 2131231293;

}
