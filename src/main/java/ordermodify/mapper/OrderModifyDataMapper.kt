/*
 * Converts start-order-modify data in both directions, between the parcelable navigation form and
 * the StartModifyData model. The enums travel as their constant names and the order id as its raw
 * value. So toParcelable followed by toModel gives back the same enum constants and an OrderId of
 * the same value.
 */
package ordermodify.mapper

import app.address.text.OrderId
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import de.mineto.app.navigation.ordermodify.model.ParcelableStartOrderModifyData
import model.StartModifyData

class OrderModifyDataMapper {
    /**
     * valueOf throws IllegalArgumentException unless each string exactly matches a constant name,
     * case included. So the parcelable must carry names as written by toParcelable.
     */
    fun toModel(data: ParcelableStartOrderModifyData) =
        StartModifyData(
            serviceType = DeliveryMode.valueOf(data.serviceType),
            marketType = FulfillmentType.valueOf(data.marketType),
            pickupType = LocationType.valueOf(data.pickupType),
            marketZipCode = data.marketZipCode,
            targetedZipCode = data.targetedZipCode,
            wwIdent = data.wwIdent,
            marketDisplayName = data.marketDisplayName,
            marketName = data.marketName,
            marketStreetWithHouseNumber = data.marketStreetWithHouseNumber,
            marketCity = data.marketCity,
            orderId = OrderId(data.orderId),
            modifyDate = data.modifyDate,
            userMessage = data.userMessage,
            phoneNumber = data.phoneNumber,
        )

    /**
     * name returns each constant's declared name, which is exactly the form that valueOf in
     * toModel accepts.
     */
    fun toParcelable(data: StartModifyData) =
        ParcelableStartOrderModifyData(
            serviceType = data.serviceType.name,
            marketType = data.marketType.name,
            pickupType = data.pickupType.name,
            marketZipCode = data.marketZipCode,
            marketName = data.marketName,
            marketStreetWithHouseNumber = data.marketStreetWithHouseNumber,
            marketCity = data.marketCity,
            targetedZipCode = data.targetedZipCode,
            wwIdent = data.wwIdent,
            marketDisplayName = data.marketDisplayName,
            orderId = data.orderId.value,
            modifyDate = data.modifyDate,
            userMessage = data.userMessage,
            phoneNumber = data.phoneNumber,
        )
}
