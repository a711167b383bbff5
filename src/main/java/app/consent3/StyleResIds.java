/*
 * Holds four integer theme style resource ids (default, dark, light and overlay). Each is assigned
 * once in the static initializer and can be read without creating an instance.
 */
package app.consent3;

public abstract class StyleResIds {
    public static final int themeDefault;
    public static final int themeDark;
    public static final int themeLight;
    public static final int themeOverlay;

    static {
        themeDefault = 2132083153;
        themeDark = 2132083157;
        themeLight = 2132083658;
        themeOverlay = 2132083659;
    }
}
