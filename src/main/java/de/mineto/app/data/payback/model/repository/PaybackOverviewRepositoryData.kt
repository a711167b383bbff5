/*
 * Overview response model: account status, links and a masked number are required, while account
 * data may be absent and then defaults to null.
 */
package de.mineto.app.data.payback.model.repository

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaybackOverviewRepositoryData(

    @Json(name = "accountStatus")
    val accountStatus: PaybackAccountStatus,

    @Json(name = "urls")
    val urls: PaybackURLs,

    @Json(name = "maskedPaybackNumber")
    val maskedPaybackNumber: String,

    @Json(name = "accountData")
    val accountData: PaybackAccountData? = null
)
