/*
 * JSON body carrying the amount to activate as an integer under activatedAmount, via a generated
 * adapter.
 */
package de.mineto.app.repository.bonus.balance.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class BonusActivateBalanceRequestBody(
    @Json(name = "activatedAmount")
    public val activatedAmount: Int
)
