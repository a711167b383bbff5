/*
 * Converts order delivery and invoice addresses into the shared Address2 shape, copying the same
 * six fields from either source with street renamed to streetName and zipCode to areaCode.
 */
package app.mapper2

import model.Address2
import model.OrderDetailsDeliveryAddress
import model.OrderDetailsInvoiceAddress

class AdvertisementMapper {

    /**
     * Maps the delivery address field by field into Address2.
     */
    fun mapPrimary(value: OrderDetailsDeliveryAddress) = Address2(
        firstName = value.firstName,
        lastName = value.lastName,
        houseNumber = value.houseNumber,
        streetName = value.street,
        areaCode = value.zipCode,
        city = value.city
    )

    /**
     * Applies the same field mapping as mapPrimary to the invoice address.
     */
    fun mapSecondary(value: OrderDetailsInvoiceAddress) = Address2(
        firstName = value.firstName,
        lastName = value.lastName,
        houseNumber = value.houseNumber,
        streetName = value.street,
        areaCode = value.zipCode,
        city = value.city
    )
}
