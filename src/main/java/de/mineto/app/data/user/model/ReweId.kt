/*
 * Pairs an identifier string with its list of EntryKind registrations.
 */
package de.mineto.app.data.user.model

import com.squareup.moshi.JsonClass
import entry.EntryKind

@JsonClass(generateAdapter = true)
data class ReweId(
    val value: String,
    val registrations: List<EntryKind>
)
