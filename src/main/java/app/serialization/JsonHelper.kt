/*
 * Shares one Json configuration and adds a decode that returns null instead of throwing.
 */
package app.serialization

import app.logging2.Logger2
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

private val json = Json {
    encodeDefaults = true
    ignoreUnknownKeys = true
    prettyPrint = true
    isLenient = false
}

fun getJson() = json

fun Json.decodeSafely(
    deserializer: DeserializationStrategy<*>,
    string: String,
    loggerf: Logger2?
): Any? =  try {
    decodeFromString(deserializer, string)
} catch (ex: Throwable) {
    loggerf?.logError(
        message = ex.message ?: "Json parse error",
        throwable = ex
    )
    null
}
