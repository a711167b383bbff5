package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.JsonClass

/**
 * The data of a reply that carries one market's offers.
 */
@JsonClass(generateAdapter = true)
data class RemoteReweData(val offers: RemoteMarketOffers)
