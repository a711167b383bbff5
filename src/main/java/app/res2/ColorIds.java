/*
 * Three int constants for colors; Java copies their values into reading code.
 */
package app.res2;

public abstract class ColorIds {
    public static final int titleColor = 2131099756;
    public static final int subtitleColor = 2131099757;
    public static final int accentColor = 2131099758;
}
