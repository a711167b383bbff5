/*
 * Builds the checkout's OrderDetails from the remote order id and addresses. Without an order id
 * the result is null, and each address that is present is copied field by field, a missing one
 * staying null.
 */
package app.checkout5

import app.checkout.model.CheckoutData
import de.mineto.app.repository.shop.checkout.remote.model.RemoteCheckoutAddress

/**
 * The order a checkout changes, with its addresses; a checkout without an order id has none.
 */
class OrderDetailsMapper {
    fun map(
        orderId: String?,
        invoiceAddress: RemoteCheckoutAddress?,
        deliveryAddress: RemoteCheckoutAddress?
    ): CheckoutData.OrderDetails? = orderId?.let {
        CheckoutData.OrderDetails(it, invoiceAddress?.toAddress(), deliveryAddress?.toAddress())
    }

    /**
     * The remote zip and phone fields go into zipCode and phoneNumber.
     */
    private fun RemoteCheckoutAddress.toAddress() = CheckoutData.OrderDetails.Address(
        zipCode = zip,
        city = city,
        houseNumber = houseNumber,
        firstName = firstName,
        street = street,
        id = id,
        lastName = lastName,
        phoneNumber = phone,
        version = version
    )
}
