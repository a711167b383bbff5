package app.consent.codec

import app.consent.vendors.VendorSet

/** A bit field of [length] bits: the n-th bit tells whether vendor n is in the set. */
object FieldEncoding {

    fun decode(bits: String, length: Int): VendorSet {
        val vendorSet = VendorSet()
        for (i in 0 until length) {
            if (BoolBits.decode(bits[i].toString())) vendorSet.add(i + 1)
        }
        return vendorSet
    }
}
