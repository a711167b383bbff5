package app.mapper2

import model.OrderDetailsPickupAddress
import brivozo.BrivoZo

class AddressMapper {

    fun map(address: OrderDetailsPickupAddress): BrivoZo {
        return BrivoZo(
            name = address.name,
            houseNumber = address.houseNumber.orEmpty(),
            zipCode = address.zipCode,
            city = address.city,
            street = address.street,
        )
    }
}
