/*
 * Holds the form logic behind AddressActivity. It saves and deletes addresses through the shared
 * AddressRepository, supplies the fixed list of selectable countries and their display names,
 * chooses a default country and checks the e-mail format. It keeps no mutable state, so every save
 * or delete goes straight to the repository.
 */
package com.lorrilix.core.addresses.detail

import android.util.Patterns
import androidx.lifecycle.ViewModel
import com.lorrilix.core.addresses.AddressRepository
import com.lorrilix.core.db.greendao.ShippingAddress
import com.lorrilix.util.countries.Country
import java.util.UUID

class AddressViewModel : ViewModel() {

    fun saveShippingAddress(
            id: String?,
            name: String,
            phone: String,
            email: String,
            street: String,
            postcode: String,
            city: String,
            country: String
    ) {
        val isNewAddress = id == null
        // Reusing the given id lets an edit replace the stored record; without one, a random UUID
        // string becomes the id of the new address.
        val shippingAddress = ShippingAddress(id ?: UUID.randomUUID().toString(), name, phone, email, street, postcode, city, country)
        AddressRepository.instance.saveAddress(shippingAddress)
        // A newly created address becomes the primary shipping address.
        if (isNewAddress) {
            AddressRepository.instance.setPrimaryShippingAddressId(shippingAddress.id)
        }
    }

    fun deleteShippingAddress(
            address: ShippingAddress
    ) {
        AddressRepository.instance.deleteAddress(address)
    }

    /**
     * Order matters here, because AddressActivity maps spinner positions back to entries of this
     * list by index.
     */
    val availableCountries = listOf(
        Country.BELGIUM, Country.BULGARIA, Country.DENMARK, Country.GERMANY, Country.ESTONIA,
        Country.FINLAND, Country.FRANCE, Country.GREECE, Country.IRELAND, Country.ITALY,
        Country.CROATIA, Country.LATVIA, Country.LITHUANIA, Country.LUXEMBOURG, Country.MALTA,
        Country.NETHERLANDS, Country.AUSTRIA, Country.POLAND, Country.PORTUGAL, Country.ROMANIA,
        Country.SLOVAKIA, Country.SLOVENIA, Country.SPAIN, Country.SWEDEN, Country.CZECH_REPUBLIC,
        Country.HUNGARY, Country.UNITED_KINGDOM, Country.CYPRUS
    )

    /**
     * Uses the device locale's country when it appears in the list and otherwise falls back to
     * Germany; for example, a locale outside the list yields GERMANY.
     */
    val preselectedCountry = Country.countryFromLocale?.let { preselectedCountry -> availableCountries.firstOrNull { it == preselectedCountry } } ?: Country.GERMANY

    /**
     * Recomputed on every access, always in the same order as availableCountries.
     */
    val availableCountriesNames
        get() = availableCountries.map { it.title }

    fun isValidAddress(email: String): Boolean {
        // matches requires the whole string to fit Android's e-mail pattern, so an empty string or
        // text with surrounding spaces fails.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

}
