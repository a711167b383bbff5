/*
 * Maps a remote address type key to the AddressType entry whose remoteKey equals it, and logs any
 * key that matches no entry.
 */
package app.mapper

import app.customer.AddressType
import app.logging2.Logger2

class AddressTypeMapper {

    /**
     * The match is exact and case-sensitive; a key that no entry's remoteKey equals falls back to
     * UNKNOWN.
     */
    private fun findByRemoteKey(remoteKey: String?): AddressType =
        AddressType.entries.find { it.remoteKey == remoteKey } ?: AddressType.UNKNOWN

    fun toAddressType(remoteKey: String?): AddressType {
        val result = findByRemoteKey(remoteKey)
        if (result == AddressType.UNKNOWN) {
            val message = "Unknown address type [$remoteKey] received"
            Logger2.logSafely(message, IllegalStateException(message), "AddressTypeMapper")
        }
        return result
    }

    companion object
}
