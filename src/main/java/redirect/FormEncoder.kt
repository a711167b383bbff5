/*
 * Turns a string map into a UTF-8 form body on the injected dispatcher. Encoded key=value pairs
 * are joined with & and the work's outcome is wrapped in a TransferResult.
 */
package redirect

import app.concurrent2.AsyncOutcomes
import app.dispatchers.TransferResult
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Handles form URL encoding of key-value pairs.
 */
class FormEncoder(
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * Key and value are encoded separately, so an = or & inside them cannot be read as a
     * separator.
     */
    private fun formatEntry(entry: Map.Entry<String, String>): String {
        val encodedAttribute = encodeComponent(entry.key)
        val encodedValue = encodeComponent(entry.value)
        return "$encodedAttribute=$encodedValue"
    }

    // Encode a single value following the application/x-www-form-urlencoded spec.
    private fun encodeComponent(value: String) =
        URLEncoder.encode(value, "UTF-8")

    suspend fun encodeForm(map: Map<String, String>): TransferResult = withContext(dispatcher) {

        // Pairs follow the map's iteration order, and an empty map yields an empty byte array.
        AsyncOutcomes.runAsyncBlock(TransferResult.Companion) {
            map
                .map { formatEntry(it) }
                .joinToString("&")
                .toByteArray(Charsets.UTF_8)
        }
    }

    private companion object
}
