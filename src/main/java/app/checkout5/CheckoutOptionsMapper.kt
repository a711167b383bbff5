/*
 * Turns the remote checkout options into the app's CheckoutData.Options by copying the capability
 * flags and parameter strings, deriving two delivery-type flags and computing whether the current
 * address is allowed. The address check combines the options' addressParams with two values read
 * from UserProfileStore on every call: the default address's targetedZipCode and the premium flag.
 * parseZipRestriction first turns addressParams into either no restriction or a set of allowed zip
 * codes. isAddressAllowed then looks up the delivery or invoice zip in that set. The nested sealed
 * interface carries the parse result between the two private steps.
 */
package app.checkout5

import checkout.DeliveryMethod
import app.checkout.model.CheckoutData
import de.mineto.app.repository.shop.checkout.remote.model.RemoteCheckoutAddress
import de.mineto.app.repository.shop.checkout.remote.model.RemoteCheckoutOptions
import profile.UserProfileStore

class CheckoutOptionsMapper(
    private val shopStateProvider: UserProfileStore
) {

    fun toCheckoutSettings(
        options: RemoteCheckoutOptions,
        invoiceAddress: RemoteCheckoutAddress?,
        deliveryAddress: RemoteCheckoutAddress?,
    ): CheckoutData.Options {
        return options.run {
            // The arguments before isLsfk and the final address flag are positional, so their
            // order must match the Options constructor.
            CheckoutData.Options(
                deliveryAddressRequired,
                onlinePaymentSupported,
                offlinePaymentSupported,
                separatePhoneNumberRequired,
                couponingSupported,
                substitutesSupported,
                isLsfk = checkoutType == DeliveryMethod.MERCHANT_DELIVERY,
                isPickupStation = checkoutType == DeliveryMethod.PICKUP_POINT,
                paymentOptionsParams = paymentOptionsParams,
                addressParams = addressParams,
                isAddressAllowed(
                    deliveryAddress,
                    invoiceAddress,
                    shopStateProvider.getDefaultAddress().targetedZipCode,
                    options.addressParams,
                    shopStateProvider.isPremiumUser()
                )
            )
        }
    }

    /**
     * Returns true for no restriction, a premium user or no address at all; otherwise the chosen
     * zip must be in the set. For example, allowed {10115} with delivery zip 10117 gives false
     * even when the invoice zip is 10115.
     */
    private fun isAddressAllowed(
        deliveryAddress: RemoteCheckoutAddress?,
        invoiceAddress: RemoteCheckoutAddress?,
        userZip: String,
        addressParams: String?,
        isPremium: Boolean
    ): Boolean {
        // When addressParams gives no usable list, the user's targeted zip becomes the only
        // allowed zip.
        val zipCodes = parseZipRestriction(userZip, addressParams)

        // Premium users pass any restriction. An invoice address is checked only when there is no
        // delivery address, so a delivery address always wins. With neither address present the
        // check passes.
        return when (zipCodes) {
            ZipCodeRestriction.NotRestricted -> true
            is ZipCodeRestriction.Restricted -> when {
                isPremium -> true
                invoiceAddress != null && deliveryAddress == null -> zipCodes.zipCodes.contains(invoiceAddress.zip)
                deliveryAddress != null -> zipCodes.zipCodes.contains(deliveryAddress.zip)
                else -> true
            }
        }

    }

    /**
     * Reads the text after the first "zipCodes=" marker, up to any second one. For example,
     * "zipCodes=10115,10117" gives Restricted({"10115","10117"}), and "zipCodes=*" gives
     * NotRestricted.
     */
    private fun parseZipRestriction(
        userZip: String,
        addressParams: String?
    ): ZipCodeRestriction {
        // Falls back to the user's own zip code when no valid restriction is given
        return if (addressParams != null) {
            try {
                // Without the marker, split returns a single element and index 1 throws, so the
                // catch applies the fallback.
                val zipCodes = addressParams.split("zipCodes=")[1]
                if (zipCodes == "*") {
                    ZipCodeRestriction.NotRestricted
                } else {
                    // Entries are not trimmed, so "10115, 10117" stores " 10117", which an exact
                    // contains check will not match. An empty list after the marker gives the set
                    // {""}.
                    ZipCodeRestriction.Restricted(zipCodes.split(",").toSet())
                }
            } catch (e: Exception) {
                ZipCodeRestriction.Restricted(setOf(userZip))
            }
        } else {
            ZipCodeRestriction.Restricted(setOf(userZip))
        }
    }

    /**
     * NotRestricted accepts any address, and Restricted holds the exact zip strings that are
     * allowed.
     */
    private sealed interface ZipCodeRestriction {
        data object NotRestricted : ZipCodeRestriction
        data class Restricted(val zipCodes: Set<String>) : ZipCodeRestriction
    }
}
