/*
 * Returns whatever Client.create produces and does not consult the resolver.
 */
package app.di.factories;

import client.Client;
import components.Factory;
import components.Resolver;

public final class InstanceFactory implements Factory {
    @Override
    public final Object create(Resolver resolver) {
        return Client.create();
    }
}
