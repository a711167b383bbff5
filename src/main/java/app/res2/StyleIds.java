/*
 * Two compile-time int constants, one for a title style and one for a body style.
 */
package app.res2;

public abstract class StyleIds {
    public static final int titleStyle = 2131886083;
    public static final int bodyStyle = 2131886084;
}
