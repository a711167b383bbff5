/*
 * Exposes a single getter returning the Provider it holds.
 */
package queue.ops;

import source.Provider;

public interface ProviderHolder {
    Provider getProvider();
}
