package address

/** Where the address screens were opened from: the checkout or the side drawer. */
enum class AddressOpenedFrom {
    CHECKOUT,
    SIDE_DRAWER,
}
