/*
 * Marker interface with no methods in the click debounce package.
 */
package app.click.debounce;

public interface ClickMode {
}
