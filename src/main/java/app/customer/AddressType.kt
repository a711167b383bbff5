package app.customer

/**
 * The kind of a customer address; remoteKey is the backend's addressType value.
 */
enum class AddressType(val remoteKey: String?) {
    DELIVERY_ADDRESS("DeliveryAddress"),
    INVOICE_ADDRESS("InvoiceAddress"),
    UNKNOWN(null)
}
