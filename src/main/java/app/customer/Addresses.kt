/*
 * Pairs an optional invoice address with an ordered list of delivery addresses and gives the pair
 * value equality.
 */
package app.customer

class Addresses(val invoiceAddress: Address?, val deliveryAddresses: List<Address>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Addresses) return false
        if (invoiceAddress != other.invoiceAddress) return false
        // List equality is order-sensitive, so the same delivery addresses in another order make
        // two instances unequal.
        return if (deliveryAddresses != other.deliveryAddresses) false else true
    }

    override fun hashCode(): Int {
        // A null invoice address hashes to 0.
        var result = invoiceAddress.hashCode()
        result = 31 * result + deliveryAddresses.hashCode()
        return result
    }

    override fun toString(): String {
        return "Addresses(invoiceAddress=" + invoiceAddress + ", deliveryAddresses=" + deliveryAddresses + ")"
    }
}
