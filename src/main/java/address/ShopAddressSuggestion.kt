/*
 * Holds a suggested address whose fields may each be null, with helpers to compare it with, check
 * it against and apply it to a customer address. isComplete rejects a null street, house number,
 * zip or city, which is the precondition applySuggestion needs to avoid throwing.
 */
package address

data class ShopAddressSuggestion(
    val street: String?,
    val houseNumber: String?,
    val city: String?,
    val zipCode: String?,
    val state: String?,
    val country: String?,
) {
    companion object {
        /**
         * Uses plain equality on each field, so a null state matches only a null state. Country is
         * compared with the body property, which stays null unless it was set after construction.
         */
        fun ShopAddressSuggestion.matches(address: ShopAddressResult.ShopCustomerAddress) =
            city == address.city &&
                houseNumber == address.houseNumber &&
                zipCode == address.zipCode &&
                state == address.state &&
                street == address.street &&
                country == address.country

        /**
         * State and country are not checked, so a suggestion with a null state can still be
         * complete.
         */
        fun ShopAddressSuggestion.isComplete() =
            !city.isNullOrEmpty() &&
                !houseNumber.isNullOrEmpty() &&
                !zipCode.isNullOrEmpty() &&
                !street.isNullOrEmpty()

        /**
         * Throws NullPointerException if street, house number, zip or city is null. Country
         * is set after copy because copy does not carry the body property.
         */
        fun ShopAddressSuggestion.applySuggestion(address: ShopAddressResult.ShopCustomerAddress) =
            address.copy(
                street = street!!,
                houseNumber = houseNumber!!,
                zipCode = zipCode!!,
                city = city!!,
                state = state,
            ).also { it.country = this.country }
    }
}
