/*
 * Holds one fixed integer constant, layoutMain, in an abstract holder class.
 */
package app.res3;

public abstract class LayoutIds {
   public static final int layoutMain = 2131427416;
}
