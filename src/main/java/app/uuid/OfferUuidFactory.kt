/*
 * Builds deterministic offer ids by hashing market, category, offer index and remote date into a
 * name-based UUID and then appending the title.
 */
package app.uuid

import java.util.UUID

class OfferUuidFactory {

    fun createUuid(
        argument: Args
    ): String {

        val uuidBase = argument.run {

            val message =
                "$marketId|$categoryIndex|$offerIndex|$remoteDate"

            val data =
                message.toByteArray()

            UUID.nameUUIDFromBytes(data)
        }

        // The title is not hashed, so the same four fields with different titles share a UUID
        // prefix, for example "<uuid>-Apples".
        return "$uuidBase-${argument.title}"
    }

    data class Args(

        val marketId: String,
        val categoryIndex: Int,
        val offerIndex: Int,
        val remoteDate: String,
        val title: String
    )
}
