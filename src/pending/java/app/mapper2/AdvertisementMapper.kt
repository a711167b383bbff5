package app.mapper2

import model.Address
import model.OrderDetailsDeliveryAddress
import model.OrderDetailsInvoiceAddress

class AdvertisementMapper {

    /**
     * Takes a delivery address. mapSecondary takes an invoice address and assigns the fields in
     * exactly the same way.
     */
    fun mapPrimary(value: OrderDetailsDeliveryAddress) = Address(
        firstName = value.firstName,
        lastName = value.lastName,
        streetAndHouseNumber = value.houseNumber,
        zipCode = value.street,
        cityName = value.zipCode,
        primaryCity = value.city
    )

    fun mapSecondary(value: OrderDetailsInvoiceAddress) = Address(
        firstName = value.firstName,
        lastName = value.lastName,
        streetAndHouseNumber = value.houseNumber,
        zipCode = value.street,
        cityName = value.zipCode,
        primaryCity = value.city
    )
}
