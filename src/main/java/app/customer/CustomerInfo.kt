package app.customer

/**
 * The signed-in customer as the app's checks read it; customerType holds a LegacyCustomerType name
 * (PERSONAL, BUSINESS), or null when the account has none.
 */
data class CustomerInfo(
    val customerType: String?,
)
