package app.net.http

import app.logging2.Logger2
import java.net.URLConnection

/**
 * This function returns the request headers properties, which may be empty, and will split values, which come from multiple headers with the same key, with a comma-separator.
 */
fun URLConnection?.getRequestHeadersMap2(): Map<String, String> {
    // getRequestProperties throws IllegalStateException after connecting; any exception yields an
    // empty map rather than propagating.
    return try {
        this?.requestProperties?.filterKeys { it != null }
            ?.filter { it.value != null }
            ?.mapValues { it.value.joinToString(",") }
    } catch (e: Exception) {
        Logger2.logDebug("Extension function `getRequestHeadersMap()` of URLConnection caused Exception: ${e.localizedMessage}")
        emptyMap<String, String>()
    } ?: emptyMap()
}

fun URLConnection?.getResponseHeadersMap2(): Map<String, String> {
    return try {
        // The status line sits under a null key in headerFields, so dropping null keys leaves it
        // out.
        this?.headerFields?.filterKeys { it != null }
            ?.filter { it.value != null }
            ?.mapValues { it.value.joinToString(",") }
    } catch (e: Exception) {
        Logger2.logDebug("Extension function `getResponseHeadersMap()` of URLConnection caused Exception: ${e.localizedMessage}")
        emptyMap<String, String>()
    } ?: emptyMap()
}
