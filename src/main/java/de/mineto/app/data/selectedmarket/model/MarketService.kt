/*
 * Describes a market service by its delivery mode, with optional title and description text.
 */
package de.mineto.app.data.selectedmarket.model

import com.squareup.moshi.JsonClass
import app.market.DeliveryMode

@JsonClass(generateAdapter = true)
data class MarketService(val type: DeliveryMode, val title: String?, val description: String?)
