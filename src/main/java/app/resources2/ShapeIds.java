/*
 * A single int constant, kept in an abstract class with no methods.
 */
package app.resources2;

public abstract class ShapeIds {
    public static final int shapeValue = 2132082795;
}
