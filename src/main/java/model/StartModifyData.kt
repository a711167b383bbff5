/*
 * Gathers an order's service and market types, pickup location, zip codes, market details, contact
 * data, id and change time into one value, copied field by field from an OrderDetails.
 */
package model

import app.address.text.OrderId
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType

/**
 * Instances come from create, which builds them from an OrderDetailsView, and from
 * OrderModifyDataMapper.toModel, which rebuilds them from their parcel (so the constructor is internal, not private).
 */
data class StartModifyData internal constructor(
    val serviceType: DeliveryMode,
    val marketType: FulfillmentType,
    val pickupType: LocationType,
    val marketZipCode: String?,
    val targetedZipCode: String,
    val wwIdent: String,
    val marketDisplayName: String?,
    val marketName: String?,
    val marketStreetWithHouseNumber: String?,
    val marketCity: String?,
    val orderId: OrderId,
    val modifyDate: Long,
    val userMessage: String?,
    val phoneNumber: String?,
) {
    companion object {
        /**
         * Inside with(data), the names on the right resolve to the OrderDetails properties; the
         * three market address fields take pickupPhoneName, pickupFullName and pickupName as they
         * stand.
         */
        fun create(data: OrderDetails) =
            with(data) {
                // modifyDate stores the order date's instant as epoch milliseconds, and
                // userMessage keeps only the text of the order's user message, in a field that
                // allows null.
                StartModifyData(
                    serviceType = serviceType,
                    marketType = marketType,
                    pickupType = pickupType,
                    marketZipCode = marketZipCode,
                    targetedZipCode = targetedZipCode,
                    wwIdent = wwIdent,
                    marketDisplayName = marketDisplayName,
                    marketName = pickupPhoneName,
                    marketStreetWithHouseNumber = pickupFullName,
                    marketCity = pickupName,
                    orderId = id,
                    modifyDate = date.toInstant().toEpochMilli(),
                    userMessage = userMessage.message,
                    phoneNumber = phoneNumber,
                )
            }
    }
}
