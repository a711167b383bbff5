/*
 * Builds Coil cache keys for files from their path, optionally suffixed with the last-modified
 * time so that an edited file at the same path gets a new key.
 */
package io.cache;

import coil.request.Options;

import java.io.File;

public final class FileCacheKeyGenerator implements CacheKeyGenerator {
    private final boolean includeTimestamp;

    public FileCacheKeyGenerator(boolean includeTimestamp) {
        this.includeTimestamp = includeTimestamp;
    }

    @Override
    public String generateKey(Object data, Options options) {
        // Any data that is not a File fails this cast.
        return keyFor((File) data, options);
    }

    public String keyFor(File data, Options options) {
        if (this.includeTimestamp) {
            // For example "/a/b.png" modified at 1700 gives "/a/b.png:1700".
            return data.getPath() + ":" + data.lastModified();
        }
        return data.getPath();
    }
}
