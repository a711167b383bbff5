package address

/** Which address an address row shows (ShopAddressView's hint). */
enum class AddressType {
    PICKUP_MARKET,
    POI_MARKET,
    INVOICE_CUSTOMER,
    DELIVERY_CUSTOMER,
}
