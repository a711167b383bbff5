/*
 * Two int constants, assigned in a static block rather than with inline literals.
 */
package res.ids;

public abstract class StyleIds {
    public static final int styleFirst;
    public static final int styleSecond;

    static {
        styleFirst = 2131886088;
        styleSecond = 2131886089;
    }
}
