/*
 * Models the body of a gateway response that carries a household's bonus transactions and its
 * household history, as Moshi-mapped Kotlin classes. The outer class implements
 * RemoteGatewayResponse, so data and errors are both nullable and either may be missing. Inside
 * Data, both sections are non-null, and in the nested records only an event's customer names and
 * ids may be null. Each @Json name ties a JSON key to a property, so a property can have a
 * different name from its key, such as bonusTransactions read from loyaltyTransactions.
 */
package de.mineto.app.repository.bonus.balance.remote.model.transactions

import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BonusTransactionsResponse(
    @Json(name = "data") override val data: Data?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<BonusTransactionsResponse.Data> {

    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "loyaltyTransactions") val bonusTransactions: BonusTransactions,
        @Json(name = "loyaltyHouseholdHistory") val householdHistory: VeldeDexEvents
    ) {

        @JsonClass(generateAdapter = true)
        data class BonusTransactions(
            @Json(name = "transactions") val transactions: List<BonusTransaction>
        ) {

            @JsonClass(generateAdapter = true)
            data class BonusTransaction(
                @Json(name = "id") val id: String,
                @Json(name = "amount") val amount: Int,
                @Json(name = "date") val date: String,
                @Json(name = "source") val source: String,
                @Json(name = "type") val type: String
            )
        }

        @JsonClass(generateAdapter = true)
        data class VeldeDexEvents(
            @Json(name = "events") val events: List<VeldeDexEvent>
        ) {

            @JsonClass(generateAdapter = true)
            data class VeldeDexEvent(
                @Json(name = "id") val id: String,
                @Json(name = "eventDate") val date: String,
                @Json(name = "firstCustomerName") val firstCustomerName: String?,
                @Json(name = "firstCustomerReweId") val firstCustomerReweId: String?,
                @Json(name = "secondCustomerName") val secondCustomerName: String?,
                @Json(name = "secondCustomerReweId") val secondCustomerReweId: String?,
                @Json(name = "type") val type: String
            )
        }
    }
}
