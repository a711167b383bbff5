/*
 * Serializable cached string with its millisecond storage time.
 */
package com.usercentrics.sdk.services.deviceStorage.models

import kotlinx.serialization.Serializable

private const val TWO_DAYS_IN_MILLIS = 172_800_000L

@Serializable
internal data class CacheEntry(
    val content: String,
    val timestampInMillis: Long
) {
    /**
     * Fresh only while younger than two days; a future timestamp also counts as fresh.
     */
    fun isFresh(now: Long): Boolean = (now - timestampInMillis) < TWO_DAYS_IN_MILLIS
}
