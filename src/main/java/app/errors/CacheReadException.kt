/*
 * Signals a failed cache read and puts the key in the message.
 */
package app.errors

class CacheReadException(cacheKey: String) : SdkException("Failed to read from cache, key: $cacheKey")
