package app.consent.codec

import app.consent.error.DecodingException

/** How the vendor section lists its vendors: one bit per vendor, or a list of ids and id ranges. */
enum class EncodingType(private val value: Int) {
    FIELD(0),
    RANGE(1);

    /** The bit the section writes for this type. */
    fun getValue(): Int = value

    companion object {
        fun fromValue(value: Int): EncodingType =
            values().firstOrNull { it.value == value } ?: throw DecodingException("Unknown encoding type: $value")
    }
}
