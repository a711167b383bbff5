/*
 * Empty abstract base class that declares no fields or methods.
 */
package app.base;

public abstract class SharedBase {
}
