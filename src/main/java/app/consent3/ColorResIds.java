/*
 * Holds one integer color resource id, assigned once in the static initializer.
 */
package app.consent3;

public abstract class ColorResIds {
    public static final int colorResId;

    static {
        colorResId = 2131100612;
    }
}
