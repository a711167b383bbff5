package app.imagecore;

/**
 * Where a loaded image came from, as the image loader's data source maps to it.
 */
public enum CacheSource {
    DISK,
    NETWORK,
    MEMORY
}
