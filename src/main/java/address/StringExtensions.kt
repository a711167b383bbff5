package address

// Returns the wrapped value, or null when it is empty.
fun RegistrationNumber.getValue() = if (this.value.isEmpty()) null else this.value
/**
 * Same rule as above: an empty tax number reads as null.
 */
fun TaxNumber.getValue() = if (this.value.isEmpty()) null else this.value
