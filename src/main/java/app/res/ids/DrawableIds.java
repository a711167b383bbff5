/*
 * Holds one integer constant used as a drawable identifier.
 */
package app.res.ids;

public abstract class DrawableIds {
    public static final int drawableMain = 2131689476;
}
