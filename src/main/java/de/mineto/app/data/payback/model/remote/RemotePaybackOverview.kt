/*
 * Models a remote Payback overview: a status, optional formatted and raw point counts, opt-in
 * flags, a required set of URLs and an optional number. Points, RawValues and URLs are read as
 * nested JSON objects. Status maps lowercase JSON strings to enum constants.
 */
package de.mineto.app.data.payback.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * status and urls are non-null and have no default, so they are required. When their keys are
 * absent, ebonOptIn and marketingOptIn default to false and points and rawValues to null.
 */
@JsonClass(generateAdapter = true)
data class RemotePaybackOverview(
    @Json(name = "status")
    val status: Status,
    @Json(name = "points")
    val points: Points? = null,
    @Json(name = "ebonOptIn")
    val ebonOptIn: Boolean? = false,
    @Json(name = "bonusCouponOptIn")
    val bonusCouponOptIn: Boolean?,
    @Json(name = "marketingOptIn")
    val marketingOptIn: Boolean? = false,
    @Json(name = "rawValues")
    val rawValues: RawValues? = null,
    @Json(name = "urls")
    val urls: URLs,
    @Json(name = "number")
    val number: String?
) {
    /**
     * All three counts are non-null strings. RawValues holds the nullable integer versions under
     * the same key names.
     */
    @JsonClass(generateAdapter = true)
    data class Points(
        @Json(name = "totalPoints")
        val totalPoints: String,
        @Json(name = "availablePoints")
        val availablePoints: String,
        @Json(name = "blockedPoints")
        val blockedPoints: String
    )

    @JsonClass(generateAdapter = true)
    data class RawValues(
        @Json(name = "totalPoints")
        val totalPoints: Int?,
        @Json(name = "availablePoints")
        val availablePoints: Int?,
        @Json(name = "blockedPoints")
        val blockedPoints: Int?
    )

    /**
     * Each URL is a non-null string with no default, so every one of these seven keys must be
     * present.
     */
    @JsonClass(generateAdapter = true)
    data class URLs(
        @Json(name = "registration") val registration: String,
        @Json(name = "redeemPoints") val redeemPoints: String,
        @Json(name = "collectPoints") val collectPoints: String,
        @Json(name = "highlights") val highlights: String,
        @Json(name = "pointsOverview") val pointsOverview: String,
        @Json(name = "privoZo") val privoZo: String,
        @Json(name = "app") val app: String
    )

    @JsonClass(generateAdapter = false)
    enum class Status {
        @Json(name = "ok")
        OK,

        @Json(name = "not_linked")
        NOT_LINKED,

        @Json(name = "not_registered")
        NOT_REGISTERED,

        @Json(name = "not_logged_in")
        NOT_LOGGED_IN
    }
}
