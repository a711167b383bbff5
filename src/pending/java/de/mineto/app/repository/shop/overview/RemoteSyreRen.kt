/*
 * The shop overview payload: optional order count, time slot, teasers and solreLix entries, plus a
 * required list of product categories.
 */
package de.mineto.app.repository.shop.overview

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
