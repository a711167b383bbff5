/*
 * Parses a remote date string into a ZonedDateTime, returning null instead of throwing when
 * parsing fails.
 */
package jaldeto

import logging.Logger
import app.mappers.DateTimeParser
import java.time.ZonedDateTime

class RemoteBonusCouponDateTimeMapper {

    fun map(remote: String): ZonedDateTime? = try {
        DateTimeParser.parseDateTime(remote)
    } catch (e: Exception) {
        Logger.logDebug("Failed to map date : $remote", e, "RemoteBonusCouponDateTimeMapper")
        null
    }

    companion object
}
