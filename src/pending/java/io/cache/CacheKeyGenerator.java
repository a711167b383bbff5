package io.cache;

import request.RequestContext;

public interface CacheKeyGenerator {
    /**
     * Maps a source object and its request context to a cache key string.
     */
    String generateKey(Object data, RequestContext options);
}
