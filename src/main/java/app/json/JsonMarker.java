/*
 * Empty marker interface: implementing it adds no methods and no state.
 */
package app.json;

public interface JsonMarker {}
