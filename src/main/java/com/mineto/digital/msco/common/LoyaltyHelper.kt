package com.mineto.digital.msco.common

import kotlinx.serialization.SerializationException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlin.collections.emptyMap
import kotlin.io.encoding.Base64

internal object LoyaltyHelper {
    /**
     * Converts a Map<String, String> into a base64 encoded Json string.
     */
    @JvmStatic
    fun toHeader(map: Map<String, String>): String {
        // Example: {"a" to "b"} becomes {"a":"b"}, which encodes to "eyJhIjoiYiJ9".
        val encoded = Json.encodeToString(map)
        return Base64.encode(encoded.encodeToByteArray())
    }

    /**
     * Converts a base64 encoded Json string to a Map<String, String>.
     *
     * If the decoded string is not valid Json, an empty map is returned.
     */
    @JvmStatic
    fun fromHeader(value: String): Map<String, String> {
        // Invalid Base64 throws here; only JSON errors below fall back to an empty map.
        val decoded = Base64.decode(value.encodeToByteArray()).decodeToString()
        val map = try {
            Json.decodeFromString<Map<String, String>>(decoded)
        } catch (ex: SerializationException) {
            emptyMap()
        }
        return map
    }
}
