/*
 * Groups three icon resource ids as compile-time int constants.
 */
package resourceids;

public abstract class IconIds {
    public static final int chevronIcon = 2131231351;
    public static final int closeIcon = 2131231449;
    public static final int infoIcon = 2131231483;
}
