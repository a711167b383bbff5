/*
 * Maps a remote customer type string to the CustomerType whose name matches it, ignoring case, and
 * logs keys it cannot match.
 */
package app.mapper

import de.mineto.app.data.shop.address.model.CustomerType
import app.logging2.Logger2

class CustomerTypeMapper {

    fun toCustomerType(remoteKey: String?): CustomerType {
        // A null key equals no name, so it also yields UNKNOWN and is logged.
        val result = CustomerType.values().find { it.name.equals(remoteKey, ignoreCase = true) }
            ?: CustomerType.UNKNOWN

        if (result == CustomerType.UNKNOWN) {
            val message = "Unknown customer type [$remoteKey] received"
            Logger2.logSafely(message, IllegalStateException(message), "CustomerTypeMapper")
        }
        return result
    }

    companion object
}
