/*
 * Declares one call that returns a MapFactory for building maps.
 */
package app.collections;

public interface MapFactoryProvider {

    MapFactory createMapFactory();

}
