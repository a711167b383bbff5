package mapper

import app.customer.CustomerInfo
import de.mineto.app.data.address.model.Salutation
import de.mineto.app.repository.user.model.remote.RemoteUser

/** The gateway's customer to the one the user store keeps; an unknown or missing salutation is UNKNOWN. */
class UserMapper {

    fun map(from: RemoteUser): CustomerInfo = CustomerInfo(
        from.id,
        from.customerNumber,
        from.loginName,
        from.firstName,
        from.lastName,
        from.type,
        Salutation.values().firstOrNull { it.name.equals(from.salutation, true) } ?: Salutation.UNKNOWN,
    )
}
