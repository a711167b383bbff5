/*
 * Turns a data object plus Coil request options into a string cache key.
 */
package io.cache;

import coil.request.Options;

public interface CacheKeyGenerator {
    String generateKey(Object data, Options options);
}
