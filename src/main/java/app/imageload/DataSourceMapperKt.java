package app.imageload;

import app.imagecore.CacheSource;

import com.bumptech.glide.load.DataSource;

import kotlin.NoWhenBranchMatchedException;

public abstract class DataSourceMapperKt {

    public static final CacheSource toCacheType(DataSource $this$toCacheType) {
        return mapToCacheType($this$toCacheType);
    }

    private static final CacheSource mapToCacheType(DataSource $this$mapToCacheType) {
        // A null source throws NullPointerException from the switch.
        switch ($this$mapToCacheType) {
            // LOCAL and both disk-cache kinds all report DISK.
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
            default:
                // Reached only by a DataSource constant not listed above.
                throw new NoWhenBranchMatchedException();
        }
    }
}
