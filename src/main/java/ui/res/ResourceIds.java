/*
 * Holds a single int constant, titleId, inlined at compile time.
 */
package ui.res;

public abstract class ResourceIds {
    public static final int titleId = 2131363670;
}
