/*
 * Wraps the Api resolved when create runs in a new Gateway; StoreFactory resolves the same Api
 * key.
 */
package app.di.factories;

import gateway.Gateway;
import client.Api;
import components.Factory;
import components.Resolver;

public final class RepositoryFactory implements Factory {
    @Override
    public final Object create(Resolver resolver) {
        return new Gateway((Api) resolver.get(Api.class));
    }
}
