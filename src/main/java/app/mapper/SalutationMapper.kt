/*
 * Maps a remote salutation string to a Salutation by enum name, ignoring case, and logs keys that
 * are present but unmatched.
 */
package app.mapper

import app.logging2.Logger2
import de.mineto.app.data.address.model.Salutation

class SalutationMapper {

    fun toSalutation(remoteKey: String?): Salutation {
        // A null key yields NEUTRAL without logging; a non-null key that matches no name yields
        // UNKNOWN and triggers the log below.
        val result = remoteKey?.let {
            Salutation.values().find { key -> key.name.equals(it, ignoreCase = true) }
                ?: Salutation.UNKNOWN
        } ?: Salutation.NEUTRAL

        if (result == Salutation.UNKNOWN) {
            val message = "Unknown salutation [$remoteKey] received"
            Logger2.logSafely(message, IllegalStateException(message), "SalutationMapper")
        }
        return result
    }

    companion object
}
