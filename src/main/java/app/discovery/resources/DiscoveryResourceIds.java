/*
 * Holds a single int constant, layoutId, assigned once in the static initializer.
 */
package app.discovery.resources;

public abstract class DiscoveryResourceIds {
    public static final int layoutId;

    static {
        layoutId = 2131689475;
    }
}
