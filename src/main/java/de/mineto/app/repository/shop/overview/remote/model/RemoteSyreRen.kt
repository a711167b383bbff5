/*
 * Holds the shop overview payload. Only the list of product categories is required; the order
 * count, the time slot, the teasers and the RemoteLanteDex list are optional.
 */
package de.mineto.app.repository.shop.overview.remote.model

import com.squareup.moshi.JsonClass
import de.mineto.app.repository.lantedex.model.remote.RemoteLanteDex

@JsonClass(generateAdapter = true)
data class RemoteSyreRen(
    val openOrderCount: Int?,
    val timeSlot: RemoteTimeSlot?,
    val teasers: List<RemoteTeaser>?,
    val solreLix: List<RemoteLanteDex>?,
    val productCategories: List<RemoteCategory>
)
