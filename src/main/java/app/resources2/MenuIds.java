/*
 * Holds a single int constant, inlined wherever code reads it.
 */
package app.resources2;

public abstract class MenuIds {
    public static final int menuValue = 2132213761;
}
