/*
 * Builds a Session from the resolver's Cache provider rather than from a resolved Cache instance.
 */
package app.di.factories;

import client.Cache;
import client.Session;
import components.Factory;
import components.Resolver;

public final class ListenerFactory implements Factory {
    @Override
    public final Object create(Resolver resolver) {
        return new Session(resolver.getProvider(Cache.class));
    }
}
