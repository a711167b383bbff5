/*
 * Wraps the Api resolved when create runs in a new ApiService, like RepositoryFactory does for
 * Gateway.
 */
package app.di.factories;

import client.Api;
import service.ApiService;
import components.Factory;
import components.Resolver;

public final class StoreFactory implements Factory {
    @Override
    public final Object create(Resolver resolver) {
        return new ApiService((Api) resolver.get(Api.class));
    }
}
