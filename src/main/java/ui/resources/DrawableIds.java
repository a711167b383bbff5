/*
 * Holds two int constants, primaryIcon and secondaryIcon, inlined at compile time.
 */
package ui.resources;

public abstract class DrawableIds {
    public static final int primaryIcon = 2131231031;
    public static final int secondaryIcon = 2131231291;
}
