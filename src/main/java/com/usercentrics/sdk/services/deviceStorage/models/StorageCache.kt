/*
 * Serializable key-to-entry map, so the whole cache serializes as one value.
 */
package com.usercentrics.sdk.services.deviceStorage.models

import kotlinx.serialization.Serializable

@Serializable
internal data class StorageCache(
    val map: Map<String, CacheEntry>
)
