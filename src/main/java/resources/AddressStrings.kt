package resources

/**
 * String ids of the address selection (fd.NewAddressButtonComposables).
 */
object AddressStrings {
    val newAddressButtonLabel: Int = R.string.address_new_address_button_label
}
