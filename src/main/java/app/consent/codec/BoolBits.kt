/*
 * Maps a boolean to the single character "1" or "0" and back.
 */
package app.consent.codec

import app.consent.error.DecodingException

/** A yes/no as one bit character. */
object BoolBits {

    fun encode(value: Boolean): String = if (value) "1" else "0"

    /**
     * Any string other than "1" or "0" throws, including "".
     */
    fun decode(bit: String): Boolean = when (bit) {
        "1" -> true
        "0" -> false
        else -> throw DecodingException("'$bit' is not a bit")
    }
}
