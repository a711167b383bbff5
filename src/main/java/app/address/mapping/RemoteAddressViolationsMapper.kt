/*
 * Parses address-violation JSON with an injected Moshi adapter and reports failure as null instead
 * of throwing.
 */
package app.address.mapping

import com.squareup.moshi.JsonAdapter
import app.logging2.Logger2
import de.mineto.app.repository.shop.address.model.RemoteAddressViolations

class RemoteAddressViolationsMapper(
    private val adapter: JsonAdapter<RemoteAddressViolations>
) {

    private companion object {

        private const val TAG = "SHOP_ADDRESS_VIOLATIONS_MAPPER"
    }

    /**
     * Any exception, such as malformed JSON, is logged under TAG and swallowed. Callers get null
     * both on failure and when the adapter itself returns null, for example for the JSON literal
     * null.
     */
    fun mapViolations(json: String): RemoteAddressViolations? {

        return try {

            adapter.fromJson(json)
        } catch (exception: Exception) {

            val message =
                exception.message ?: "Unknown error occurred when trying to map RemoteAddressViolations"

            Logger2.logSafely(message, exception, TAG)

            null
        }
    }
}
