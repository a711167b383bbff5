/*
 * Builds a Registry from the resolver's set of all Registry.Entry objects, such as those
 * BindingFactory creates.
 */
package app.di.factories;

import registry.Registry;
import components.Factory;
import components.Resolver;

import java.util.Set;

public final class ClientSetFactory implements Factory {
    @Override
    public final Object create(Resolver resolver) {
        Set set = resolver.getSet(Registry.Entry.class);
        return new Registry(set);
    }
}
