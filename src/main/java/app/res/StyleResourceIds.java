/*
 * Holds a single int resource identifier as a public static final constant.
 */
package app.res;

public abstract class StyleResourceIds {
    public static final int resId = 2132279296;
}
