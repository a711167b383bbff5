/*
 * Three horizontal anchor positions for a handle: left, middle and right.
 */
package app.selection;

public enum HandleAnchor {
    Left,
    Middle,
    Right
}
