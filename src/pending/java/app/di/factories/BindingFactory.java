/*
 * Creates a registry entry for Module that holds the resolver's Gateway provider rather than a
 * Gateway instance.
 */
package app.di.factories;

import gateway.Gateway;
import registry.Module;
import registry.Registry;
import components.Factory;
import components.Resolver;

public final class BindingFactory implements Factory {
    @Override
    public final Object create(Resolver resolver) {
        return new Registry.Entry(Module.class, resolver.getProvider(Gateway.class));
    }
}
