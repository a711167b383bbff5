/*
 * One compile-time int constant; code that reads it gets the value copied in.
 */
package app.resources2;

public abstract class DimenIds {
    public static final int dimenValue = 2131427338;
}
