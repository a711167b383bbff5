/*
 * Converts shop addresses between the remote network models and the app's domain models, in both
 * directions, and also maps address suggestions and supported countries. Going to the domain, raw
 * strings are wrapped in value types such as AddressId, PhoneNumber, RegistrationNumber and
 * TaxNumber, and salutation text is resolved to a Salutation. Going back, those wrappers are
 * unwrapped and the salutation becomes a name or null. Customer type is matched by enum constant
 * name in both directions, so the constant names on each side must stay aligned.
 */
package app.address.mapping

import address.AddressId
import address.EmptyAddress
import address.RegistrationNumber
import address.ShopAddressResult.ShopCustomerAddress
import address.ShopAddressSuggestion
import address.TaxNumber
import address.getValue
import app.address.text.PhoneNumber
import de.mineto.app.data.address.model.Salutation
import de.mineto.app.data.shop.address.model.LegacyCustomerType
import de.mineto.app.repository.shop.address.model.RemoteShopAddressRequestBody
import de.mineto.app.repository.shop.address.model.RemoteShopAddressRequestBody.RemoteAddressType
import de.mineto.app.repository.shop.address.model.RemoteShopAddressSuggestion
import de.mineto.app.repository.shop.address.model.RemoteShopCustomerAddress
import de.mineto.app.repository.shop.address.model.RemoteSupportedCountry

/**
 * Builds a comma-joined key from street, house number, zip code and city only, for example "Main
 * St,5,12345,Berlin". Addresses that differ only in name, country or id therefore get the same
 * key.
 */
fun ShopCustomerAddress.keyOf(): String {

    val street = street

    val houseNumber = houseNumber

    val zipCode = zipCode

    val city = city

    return "$street,$houseNumber,$zipCode,$city"
}

fun RemoteShopCustomerAddress.toShopCustomerAddress(): ShopCustomerAddress {

    val addressId =
        AddressId(addressId)

    val addressVersion =
        addressVersion.toString()

    val addressType =
        RemoteAddressType.toShopCustomerAddressType(addressType)

    // The customer type is matched by constant name, and valueOf throws IllegalArgumentException
    // if LegacyCustomerType has no constant with the remote name.
    val customerType =
        LegacyCustomerType.valueOf(customerType.name)

    // An empty salutation is neutral; a missing or unmatched one is unknown
    val salutation =
        when {

            // The match ignores case, so "mrs" or "MRS" gives MRS, while "Dr" gives UNKNOWN. A
            // null salutation skips this branch, and because equals against null is false, it ends
            // as UNKNOWN.
            salutation?.isEmpty() == true -> Salutation.NEUTRAL

            else -> Salutation.values().find {

                "${it.name}".equals(
                    other = salutation,
                    ignoreCase = true
                )
            } ?: Salutation.UNKNOWN
        }

    val firstName = firstName

    val lastName = lastName

    val street = street

    val houseNumber = houseNumber

    val zipCode = zip

    val city = city

    val state = state

    val telephoneNumber =
        telephoneNumber?.let { PhoneNumber(it) }

    val isDefault = isDefault

    // A missing country code falls back to the code of a default-constructed EmptyAddress.
    val countryCode =
        countryCode ?: EmptyAddress().code

    val additionalInfo = additionalInfo

    val companyName = companyName

    val companyInfo = companyInfo

    val registrationNumber =
        registrationNumber?.let { RegistrationNumber(it) }

    val taxNumber =
        taxNumber?.let { TaxNumber(it) }

    return ShopCustomerAddress(
        id = addressId,
        version = addressVersion,
        addressType = addressType,
        customerType = customerType,
        salutation = salutation,
        firstName = firstName,
        lastName = lastName,
        street = street,
        houseNumber = houseNumber,
        zipCode = zipCode,
        city = city,
        state = state,
        telephoneNumber = telephoneNumber,
        isDefault = isDefault,
        countryCode = countryCode,
        additionalInfo = additionalInfo,
        companyName = companyName,
        companyInfo = companyInfo,
        registrationNumber = registrationNumber,
        taxNumber = taxNumber
    )
}

/**
 * MR and MRS are sent as their constant names, while NEUTRAL and UNKNOWN are sent as null. An
 * empty salutation read from remote therefore comes back as null, not as an empty string. The when
 * has no else, so any new Salutation constant needs a branch here.
 */
fun Salutation.toSalutationName(): String? {

    return when (this) {

        Salutation.MR, Salutation.MRS -> name

        Salutation.NEUTRAL, Salutation.UNKNOWN -> null
    }
}

/**
 * This is the reverse of toShopCustomerAddress, except that id and version are not part of the
 * request body.
 */
fun ShopCustomerAddress.toRemoteRequestBody(): RemoteShopAddressRequestBody {

    val salutation =
        salutation.toSalutationName()

    val firstName = firstName

    val lastName = lastName

    val street = street

    val houseNumber = houseNumber

    val city = city

    val state = state

    val zipCode = zipCode

    val additionalInfo = additionalInfo

    val phoneNumber = telephoneNumber

    val countryCode = countryCode

    val companyName = companyName

    val companyInfo = companyInfo

    // The value wrappers are unwrapped through getValue, and a null field stays null.
    val registrationNumber =
        registrationNumber?.getValue()

    val taxNumber =
        taxNumber?.getValue()

    // The mapping is by name onto RemoteCustomerType, and valueOf throws if no constant with that
    // name exists.
    val remoteCustomerType =
        customerType.name.run(RemoteShopAddressRequestBody.RemoteCustomerType::valueOf)

    val remoteAddressType =
        RemoteAddressType.fromShopCustomerAddressType(addressType)

    // The phone wrapper is unwrapped to its value here, and a missing phone number is sent as
    // null.
    return RemoteShopAddressRequestBody(
        addressType = remoteAddressType,
        city = city,
        customerType = remoteCustomerType,
        firstName = firstName,
        houseNumber = houseNumber,
        lastName = lastName,
        salutation = salutation,
        street = street,
        zipCode = zipCode,
        state = state,
        additionalInfo = additionalInfo,
        telephoneNumber = phoneNumber?.value,
        countryCode = countryCode,
        companyInfo = companyInfo,
        companyName = companyName,
        registrationNumber = registrationNumber,
        taxNumber = taxNumber,
        isDefault = isDefault
    )
}

/**
 * The remote postCode field becomes zipCode, and all other fields keep their names.
 */
fun RemoteShopAddressSuggestion.toSuggestion(): ShopAddressSuggestion {

    return ShopAddressSuggestion(
        street = street,
        houseNumber = houseNumber,
        city = city,
        zipCode = postCode,
        state = state,
        country = country
    )
}

/**
 * A supported country is represented by an EmptyAddress that carries only its code and name.
 */
fun RemoteSupportedCountry.toSupportedCountry(): EmptyAddress {

    return EmptyAddress(
        code = code,
        name = name
    )
}
