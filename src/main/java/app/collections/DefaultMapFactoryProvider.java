/*
 * Hands out one shared provider whose factories create plain HashMap instances, sized from an
 * optional estimate; the private constructor leaves the static instance field as the only way to
 * reach it.
 */
package app.collections;

import java.util.HashMap;
import java.util.Map;

public final class DefaultMapFactoryProvider implements MapFactoryProvider {

    public static final DefaultMapFactoryProvider instance = new DefaultMapFactoryProvider();

    private DefaultMapFactoryProvider() {
        // NOP
    }

    @Override
    public MapFactory createMapFactory() {
        return new HashMapFactory();
    }

    private static final class HashMapFactory implements MapFactory {

        public HashMapFactory() {
        }

        @Override
        public Map createMap(Integer estimatedSize) {
            // A null estimate keeps HashMap's default capacity.
            return estimatedSize == null
                   ? new HashMap<>()
                   : new HashMap<>(estimatedSize.intValue());
        }
    }
}
