/*
 * Opening data for a market, read by RemoteMarketOpeningJsonAdapter: the dates are nullable
 * strings kept unparsed, while both opening-hour lists are required and never null.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import de.mineto.app.repository.shop.checkout.model.RemoteWeeklyOpeningHour

import de.mineto.app.repository.shop.checkout.model.RemoteSpecialOpeningHour

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RemoteMarketOpening(
  val finalClosureDate: String?,
  val firstOpeningDate: String?,
  val specialOpeningHours: List<RemoteSpecialOpeningHour>,
  val temporaryClosedFrom: String?,
  val temporaryClosedUntil: String?,
  val weeklyOpeningHours: List<RemoteWeeklyOpeningHour>
)
