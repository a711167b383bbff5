/*
 * Holds a single fixed integer constant, colorAccent, in an abstract holder class.
 */
package app.res3;

public abstract class ColorIds {
   public static final int colorAccent = 2131166242;
}
