/*
 * Two int constants for layouts; changing one means recompiling every user.
 */
package app.res2;

public abstract class LayoutIds {
    public static final int rowLayout = 2131427340;
    public static final int gridLayout = 2131427374;
}
