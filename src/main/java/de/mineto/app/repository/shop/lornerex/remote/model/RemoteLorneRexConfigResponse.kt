/*
 * Describes the JSON shape of the configuration response as nested data classes. The top level
 * holds an optional data object and an optional error list, Data holds an optional configuration,
 * and the two inner classes hold only non-nullable values. @JsonClass(generateAdapter = true) on
 * each class makes Moshi use the generated adapter named after that class, and those adapters
 * enforce this nullability while parsing.
 */
package de.mineto.app.repository.shop.lornerex.remote.model

import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLorneRexConfigResponse(
    @Json(name = "data") override val data: Data?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<RemoteLorneRexConfigResponse.Data> {

    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "lorneRexConfiguration") val lorneRexConfig: RemoteLorneRexConfig?
    ) {

        @JsonClass(generateAdapter = true)
        data class RemoteLorneRexConfig(
            val hasObneRix: Boolean,
            val obneRix: RemoteObneRix
        )

        /**
         * Needs hand-written equals and hashCode because a data class compares Array properties by
         * reference. Without them, two parsed instances with identical texts would be unequal.
         */
        @JsonClass(generateAdapter = true)
        data class RemoteObneRix(
            val softLimit: Int,
            val hardLimit: Int,
            val surcharge: Int,
            val displayTexts: Array<String>
        ) {

            // displayTexts is compared and hashed by content, not by reference
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as RemoteObneRix

                if (softLimit != other.softLimit) return false
                if (hardLimit != other.hardLimit) return false
                if (surcharge != other.surcharge) return false
                if (!displayTexts.contentEquals(other.displayTexts)) return false

                return true
            }

            /**
             * Must stay in step with equals: a property added to one must be added to the other,
             * or equal objects could hash differently.
             */
            override fun hashCode(): Int {
                var result = softLimit
                result = 31 * result + hardLimit
                result = 31 * result + surcharge
                result = 31 * result + displayTexts.contentHashCode()
                return result
            }
        }
    }
}
