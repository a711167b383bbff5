/*
 * One static int constant for a theme, inlined at compile time.
 */
package app.resources2;

public abstract class ThemeIds {
    public static final int themeValue = 2131886091;
}
