/*
 * Holds one compile-time int constant for text, with no behavior.
 */
package app.resources2;

public abstract class TextIds {
    public static final int textValue = 2131689485;
}
