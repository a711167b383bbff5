package de.mineto.app.repository.shop.overview.remote.model

import com.squareup.moshi.JsonClass

/** The shop overview's next time slot: its date and time as the backend sends them. */
@JsonClass(generateAdapter = true)
data class RemoteTimeSlot(
    val date: String,
    val time: String
)
