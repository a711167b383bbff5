/*
 * Holds the request body that updates consents. It records the origin, the creator and the
 * headline shown, plus one optional record per consent type. Each record gives the revision
 * concerned, whether it was accepted and an optional legal text id.
 */
package de.mineto.app.repository.bonus.landing.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalroTorUpdateRequestBody(
    @Json(name = "originId")
    val originId: String,
    @Json(name = "createdBy")
    val createdBy: String,
    @Json(name = "displayedHeadline")
    val displayedHeadline: String,
    @Json(name = "consentRecords")
    val consentRecords: ConsentRecords
) {

    @JsonClass(generateAdapter = true)
    data class ConsentRecords(
        @Json(name = "MARKETNG")
        val marketing: ConsentStatusUpdateRecord?,
        @Json(name = "THIRD_PARTY")
        val thirdParty: ConsentStatusUpdateRecord?,
        @Json(name = "PERSO")
        val perso: ConsentStatusUpdateRecord?,
        @Json(name = "EMAIL_MARKETING")
        val emailMarketing: ConsentStatusUpdateRecord?
    )

    @JsonClass(generateAdapter = true)
    data class ConsentStatusUpdateRecord(
        @Json(name = "revision")
        val revision: Int,
        @Json(name = "accepted")
        val accepted: Boolean,
        @Json(name = "legalTextId")
        val legalTextId: String?
    )
}
