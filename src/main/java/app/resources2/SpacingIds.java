/*
 * One int constant for spacing, inlined into callers when they are compiled.
 */
package app.resources2;

public abstract class SpacingIds {
    public static final int spacingDimen = 2130903041;
}
