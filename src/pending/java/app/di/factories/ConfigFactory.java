/*
 * Supplies a new Cache built with no arguments and ignores the resolver.
 */
package app.di.factories;

import client.Cache;
import components.Factory;
import components.Resolver;

public final class ConfigFactory implements Factory {
    @Override
    public final Object create(Resolver resolver) {
        return new Cache();
    }
}
