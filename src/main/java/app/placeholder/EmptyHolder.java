/*
 * Declares an abstract class with no fields, methods or written constructors.
 */
package app.placeholder;

public abstract class EmptyHolder {
}
