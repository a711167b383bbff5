package app.consent.values

/** A value that the consent string's codec writes as bits. */
sealed class EncodableValue {

    abstract fun getInteger(): Int

    /** A whole number. */
    data class EncodedInt(val value: Int) : EncodableValue() {
        override fun getInteger(): Int = value
    }
}
