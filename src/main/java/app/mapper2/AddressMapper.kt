/*
 * Converts an order's pickup address into a BrivoZo value, renaming fields and turning a null
 * house number into an empty string.
 */
package app.mapper2

import model.OrderDetailsPickupAddress
import brivozo.BrivoZo

class AddressMapper {

    fun map(address: OrderDetailsPickupAddress): BrivoZo {
        return BrivoZo(
            marketName = address.name,
            houseNumber = address.houseNumber.orEmpty(),
            areaCode = address.zipCode,
            city = address.city,
            streetName = address.street,
        )
    }
}
