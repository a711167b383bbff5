/*
 * Maps Glide's DataSource onto the app's CacheSource: local files and both disk-cache kinds become
 * DISK, remote fetches become NETWORK and the memory cache becomes MEMORY. The public toCacheType
 * only forwards to the private switch.
 */
package app.imageload;

import app.imagecore.CacheSource;

import com.bumptech.glide.load.DataSource;

import kotlin.NoWhenBranchMatchedException;

public abstract class DataSourceMapperKt {

    public static final CacheSource toCacheType(DataSource dataSource) {
        return mapToCacheType(dataSource);
    }

    private static final CacheSource mapToCacheType(DataSource dataSource) {
        switch (dataSource) {
            case LOCAL:
                return CacheSource.DISK;
            case REMOTE:
                return CacheSource.NETWORK;
            case DATA_DISK_CACHE:
                return CacheSource.DISK;
            case RESOURCE_DISK_CACHE:
                return CacheSource.DISK;
            case MEMORY_CACHE:
                return CacheSource.MEMORY;
            // Any constant not listed above throws NoWhenBranchMatchedException instead of falling
            // back to a default.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
