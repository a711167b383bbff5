/*
 * Holds three int constants, set once in a static block at class load; the abstract class carries
 * only these fields.
 */
package res.ids;

public abstract class LayoutIds {
    public static final int layoutFirst;
    public static final int layoutSecond;
    public static final int layoutThird;

    static {
        layoutFirst = 2131558530;
        layoutSecond = 2131558566;
        layoutThird = 2131558665;
    }
}
