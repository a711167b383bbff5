/*
 * Models the JSON body of the account overview response as nested data classes, which Moshi fills
 * by matching each @Json key to its property. The path runs from the top-level response through
 * Data and GetPaybackAccountOverview, which branches into Embedded (three PaybackOptIn records
 * plus flags) and Points. Nullable properties become null when their key is absent. Under Moshi's
 * class-based adapters, a missing key or a JSON null for a non-null property such as loginType,
 * embedded or an optIn flag fails the parse. Several keys map to renamed properties, so JSON key
 * and Kotlin name must be changed together.
 */
package de.mineto.app.repository.payback.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.data.common.DefaultExtensions

/**
 * With generateAdapter = true, Moshi looks up RemotePaybackAccountDataResponseJsonAdapter by name,
 * so renaming this class or moving its package needs the adapter to follow.
 */
@JsonClass(generateAdapter = true)
data class RemotePaybackAccountDataResponse(
    @Json(name = "data")
    val data: Data?,
    @Json(name = "extensions")
    val extensions: DefaultExtensions?
) {
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "getPaybackAccountOverview")
        val getPaybackAccountOverview: GetPaybackAccountOverview?
    ) {
        /**
         * The "paybackNumberWithPrefix" key fills extendedPaybackNumber, so the Kotlin name
         * differs from the JSON name. Points and url may be missing, while hasAccountBinding and
         * tokenExpired must always be present.
         */
        @JsonClass(generateAdapter = true)
        data class GetPaybackAccountOverview(
            @Json(name = "_embedded")
            val embedded: Embedded,
            @Json(name = "hasAccountBinding")
            val hasAccountBinding: Boolean,
            @Json(name = "loginType")
            val loginType: String,
            @Json(name = "paybackNumber")
            val paybackNumber: String?,
            @Json(name = "paybackNumberWithPrefix")
            val extendedPaybackNumber: String?,
            @Json(name = "points")
            val points: Points?,
            @Json(name = "tokenExpired")
            val tokenExpired: Boolean,
            @Json(name = "url")
            val url: String?
        ) {
            /**
             * The JSON keys "kv" and "lmp" map to paybackAccountBinding and loggedInWithPayback,
             * and only tokenStatus among these fields may be null.
             */
            @JsonClass(generateAdapter = true)
            data class Embedded(
                @Json(name = "bonusCoupon")
                val bonusCoupon: PaybackOptIn,
                @Json(name = "bonusCouponPref")
                val bonusCouponPref: String,
                @Json(name = "ewe16")
                val ewe16: PaybackOptIn,
                @Json(name = "groupEwe")
                val groupEwe: PaybackOptIn,
                @Json(name = "isb")
                val isb: Boolean,
                @Json(name = "isbV2")
                val isbV2: Boolean,
                @Json(name = "kv")
                val paybackAccountBinding: Boolean,
                @Json(name = "lmp")
                val loggedInWithPayback: Boolean,
                @Json(name = "tokenStatus")
                val tokenStatus: String?
            ) {
                /**
                 * Only optIn is required; the two dates and type are optional strings that are not
                 * parsed further.
                 */
                @JsonClass(generateAdapter = true)
                data class PaybackOptIn(
                    @Json(name = "lastChange")
                    val lastChange: String?,
                    @Json(name = "lastModified")
                    val lastModified: String?,
                    @Json(name = "optIn")
                    val optIn: Boolean,
                    @Json(name = "type")
                    val type: String?
                )
            }

            /**
             * All three counts are typed as String and required, so any arithmetic on them needs a
             * conversion first.
             */
            @JsonClass(generateAdapter = true)
            data class Points(
                @Json(name = "availablePoints")
                val availablePoints: String,
                @Json(name = "blockedPoints")
                val blockedPoints: String,
                @Json(name = "totalPoints")
                val totalPoints: String
            )
        }
    }
}
