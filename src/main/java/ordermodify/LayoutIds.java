/*
 * Exposes one fixed integer id as a static constant on an abstract holder class.
 */
package ordermodify;

public abstract class LayoutIds {
    public static final int layout = 2131558528;

}
