/*
 * Maps java.time.Instant to and from ISO-8601 instant strings for Moshi's lookup of @FromJson and
 * @ToJson methods.
 */
package de.mineto.app.repository.teaser.remote.source

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.Instant
import java.time.format.DateTimeFormatter

internal class MoshiInstantAdapter {

    private val formatter = DateTimeFormatter.ISO_INSTANT

    @FromJson
    fun fromJson(json: String): Instant {
        // Malformed text makes Instant.parse throw a DateTimeParseException instead of returning
        // null.
        return Instant.parse(json)
    }

    @ToJson
    fun toJson(instant: Instant): String {
        return formatter.format(instant)
    }
}
