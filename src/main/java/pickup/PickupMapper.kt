/*
 * Turns checkout data into address models. The service address prefers the order's delivery
 * address. The fallback address prefers the invoice address. A pickup address is built only when
 * every market field is present.
 */
package pickup

import address.ShopAddressResult
import address.ShopAddressResult.ShopCustomerAddress
import app.checkout.model.CheckoutData
import app.checkout.model.CheckoutData.MarketDetails
import app.checkout.model.CommonAddress
import app.checkout.model.PickupMarketAddress
import app.market.LocationType

/**
 * Maps checkout data to the service, fallback and pickup addresses.
 */
object PickupMapper {

    /**
     * If there is no delivery address on the order, the first address that is both a delivery
     * address and the default is used. The result is null when neither exists.
     */
    fun toServiceState(data: CheckoutData): CommonAddress? {
        val deliveryAddress = data.orderDetails?.deliveryAddress
        val defaultAddress = data.addresses.selectableAddresses().firstOrNull { it.isDefault }
        return when {
            deliveryAddress != null -> CommonAddress(deliveryAddress)
            defaultAddress != null -> CommonAddress(defaultAddress)
            else -> null
        }
    }

    /**
     * This path does not use selectableAddresses. It searches all customer addresses and picks the
     * first one that is not flagged as a delivery address. It returns null when addresses is null
     * or nothing matches.
     */
    fun toFallbackState(data: CheckoutData): CommonAddress? {
        data.orderDetails?.invoiceAddress?.let { return CommonAddress(it) }
        return data.addresses
            ?.filterIsInstance<ShopCustomerAddress>()
            ?.firstOrNull { !it.isDeliveryAddress }
            ?.let { CommonAddress(it) }
    }

    fun toPickupAddress(
        details: MarketDetails?,
        pickupType: LocationType,
        displayName: String
    ): PickupMarketAddress? = details?.let {
        // Each `?: return null` returns from toPickupAddress itself, through the inline let. So a
        // missing name, street, zip code or city gives null, never a partly filled address.
        PickupMarketAddress(
            pickupType = pickupType,
            displayName = displayName,
            name = it.name ?: return null,
            streetWithHouseNumber = it.streetWithHouseNumber ?: return null,
            zipCode = it.zipCode ?: return null,
            city = it.city ?: return null
        )
    }

    /**
     * A null list becomes an empty list. Entries that are not ShopCustomerAddress are dropped, and
     * only delivery addresses are kept.
     */
    private fun List<Any>?.selectableAddresses(): List<ShopCustomerAddress> =
        this?.filterIsInstance<ShopCustomerAddress>()?.filter { it.isDeliveryAddress } ?: emptyList()
}
