/*
 * Converts whole numbers to and from fixed-width strings of '0' and '1' characters for the consent
 * string codec.
 */
package app.consent.codec

import app.consent.error.DecodingException
import app.consent.error.EncodingException
import app.consent.values.EncodableValue

/** A whole number as a fixed number of bit characters ('0'/'1'), highest bit first. */
object BitEncoding {

    fun encode(value: EncodableValue, width: Int): String {
        val number = value.getInteger()
        val bits = Integer.toBinaryString(number)
        // For example, 5 with width 3 gives "101", while 5 with width 2 throws. A negative number
        // always throws.
        if (number < 0 || bits.length > width) {
            throw EncodingException("$number does not fit in $width bits")
        }
        return bits.padStart(width, '0')
    }

    fun decode(bits: String, width: Int): Long {
        if (bits.isEmpty() || bits.any { it != '0' && it != '1' }) {
            throw DecodingException("'$bits' is not a $width bit number")
        }
        return bits.toLong(2)
    }
}
