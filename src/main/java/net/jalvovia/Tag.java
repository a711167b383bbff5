/*
 * Declares an empty marker interface with no methods to implement.
 */
package net.jalvovia;

public interface Tag {
}
