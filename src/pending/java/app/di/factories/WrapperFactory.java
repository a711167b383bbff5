/*
 * Wraps the Client obtained from the resolver when create runs in a new ClientWrapper.
 */
package app.di.factories;

import client.Client;
import client.ClientWrapper;
import components.Factory;
import components.Resolver;

public final class WrapperFactory implements Factory {
    @Override
    public final Object create(Resolver resolver) {
        return new ClientWrapper((Client) resolver.get(Client.class));
    }
}
