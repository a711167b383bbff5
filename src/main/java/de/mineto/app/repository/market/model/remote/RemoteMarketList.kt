package de.mineto.app.repository.market.model.remote

import com.squareup.moshi.JsonClass
import de.mineto.app.data.market.model.MarketItem

/** The backend's answer to a market search: the markets found. */
@JsonClass(generateAdapter = true)
data class RemoteMarketList(val markets: List<MarketItem>)
