/*
 * Reads and writes RemoteCheckoutOptions as a JSON object with nine keys. Three delegates are
 * resolved once from Moshi: one for all six flags, one for checkoutType and one for the two
 * optional strings. fromJson collects values into nullable locals as keys arrive in any order and
 * skips unknown keys. Only after the closing brace does it check that every required value was
 * seen. toJson goes through writeRemoteCheckoutOptions, which writes the keys in table order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import checkout.DeliveryMethod
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteCheckoutOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCheckoutOptions>() {
    /**
     * Position in this list is the branch number in fromJson: couponingSupported is entry 4, so
     * selectName returns 4 for it. Changing the order means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "deliveryAddressRequired",
        "onlinePaymentSupported",
        "offlinePaymentSupported",
        "separatePhoneNumberRequired",
        "couponingSupported",
        "substitutesSupported",
        "checkoutType",
        "addressParams",
        "paymentOptionsParams",
    )

    /**
     * One adapter serves all six flags. The name argument only labels Moshi's lookup errors.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.java,
        emptySet(),
        "deliveryAddressRequired"
    )

    /**
     * How DeliveryMethod values are turned into and out of JSON is left entirely to the adapter
     * Moshi supplies for that type.
     */
    private val remoteCheckoutTypeAdapter: JsonAdapter<DeliveryMethod> =
        moshi.adapter<DeliveryMethod>(
            DeliveryMethod::class.java,
            emptySet(),
            "checkoutType"
        )

    /**
     * Serves both addressParams and paymentOptionsParams. A null result is kept as is.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "addressParams"
    )

    override fun toJson(writer: JsonWriter, value: RemoteCheckoutOptions?) {
        writeRemoteCheckoutOptions(writer,value)
    }

    override fun fromJson(reader: JsonReader): RemoteCheckoutOptions {
        // Nullable locals tell a key that never arrived (still null after the loop) apart from a
        // value that was read. The seven non-null properties are checked twice: once for an
        // explicit null and once for absence.
        var deliveryAddressRequired: Boolean? = null
        var onlinePaymentSupported: Boolean? = null
        var offlinePaymentSupported: Boolean? = null
        var separatePhoneNumberRequired: Boolean? = null
        var couponingSupported: Boolean? = null
        var substitutesSupported: Boolean? = null
        var checkoutType: DeliveryMethod? = null
        var addressParams: String? = null
        var paymentOptionsParams: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    deliveryAddressRequired = this.booleanAdapter.fromJson(reader)
                    // A JSON null fails here at once through unexpectedNull, with the reader's
                    // path. For example, "deliveryAddressRequired": null stops parsing at that
                    // key.
                    if (deliveryAddressRequired == null) {
                        throw Util.unexpectedNull("deliveryAddressRequired", "deliveryAddressRequired", reader)
                    }
                }

                1 -> {
                    onlinePaymentSupported = this.booleanAdapter.fromJson(reader)
                    if (onlinePaymentSupported == null) {
                        throw Util.unexpectedNull("onlinePaymentSupported", "onlinePaymentSupported", reader)
                    }
                }

                2 -> {
                    offlinePaymentSupported = this.booleanAdapter.fromJson(reader)
                    if (offlinePaymentSupported == null) {
                        throw Util.unexpectedNull("offlinePaymentSupported", "offlinePaymentSupported", reader)
                    }
                }
                3 -> {
                    separatePhoneNumberRequired = this.booleanAdapter.fromJson(reader)
                    if (separatePhoneNumberRequired == null) {
                        throw Util.unexpectedNull("separatePhoneNumberRequired", "separatePhoneNumberRequired", reader)
                    }
                }
                4 -> {
                    couponingSupported = this.booleanAdapter.fromJson(reader)
                    if (couponingSupported == null) {
                        throw Util.unexpectedNull("couponingSupported", "couponingSupported", reader)
                    }
                }
                5 -> {
                    substitutesSupported = this.booleanAdapter.fromJson(reader)
                    if (substitutesSupported == null) {
                        throw Util.unexpectedNull("substitutesSupported", "substitutesSupported", reader)
                    }
                }

                6 -> {
                    checkoutType = this.remoteCheckoutTypeAdapter.fromJson(reader)
                    if (checkoutType == null) {
                        throw Util.unexpectedNull("checkoutType", "checkoutType", reader)
                    }
                }

                // Optional: an absent key and a null value both end as null.
                7 -> addressParams = this.nullableStringAdapter.fromJson(reader)

                8 -> paymentOptionsParams = this.nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // -1 means the name is not in the table and was left unread. skipName then
                    // skipValue discard the name and its value, including any nested content.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before the required-value checks below.
        reader.endObject()

        // Positional arguments must match the data class's parameter order. A body that omits
        // checkoutType gets through the loop but throws missingProperty here.
        return RemoteCheckoutOptions(
            deliveryAddressRequired ?: throw Util.missingProperty("deliveryAddressRequired", "deliveryAddressRequired", reader),
            onlinePaymentSupported ?: throw Util.missingProperty("onlinePaymentSupported", "onlinePaymentSupported", reader),
            offlinePaymentSupported ?: throw Util.missingProperty("offlinePaymentSupported", "offlinePaymentSupported", reader),
            separatePhoneNumberRequired ?: throw Util.missingProperty("separatePhoneNumberRequired", "separatePhoneNumberRequired", reader),
            couponingSupported ?: throw Util.missingProperty("couponingSupported", "couponingSupported", reader),
            substitutesSupported ?: throw Util.missingProperty("substitutesSupported", "substitutesSupported", reader),
            checkoutType ?: throw Util.missingProperty("checkoutType", "checkoutType", reader),
            addressParams,
            paymentOptionsParams,
        )
    }

    fun writeRemoteCheckoutOptions(writer: JsonWriter, value: RemoteCheckoutOptions?) {
        // A null value is rejected. As the message says, nullSafe() is the way to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine keys are written in table order, including the two optional strings when they
        // are null. The writer's serializeNulls setting decides whether those null entries appear.
        writer.beginObject()
        writer.name("deliveryAddressRequired")
        this.booleanAdapter.toJson(writer, value.deliveryAddressRequired)
        writer.name("onlinePaymentSupported")
        this.booleanAdapter.toJson(writer, value.onlinePaymentSupported)
        writer.name("offlinePaymentSupported")
        this.booleanAdapter.toJson(writer, value.offlinePaymentSupported)
        writer.name("separatePhoneNumberRequired")
        this.booleanAdapter.toJson(writer, value.separatePhoneNumberRequired)
        writer.name("couponingSupported")
        this.booleanAdapter.toJson(writer, value.couponingSupported)
        writer.name("substitutesSupported")
        this.booleanAdapter.toJson(writer, value.substitutesSupported)
        writer.name("checkoutType")
        this.remoteCheckoutTypeAdapter.toJson(writer, value.checkoutType)
        writer.name("addressParams")
        this.nullableStringAdapter.toJson(writer, value.addressParams)
        writer.name("paymentOptionsParams")
        this.nullableStringAdapter.toJson(writer, value.paymentOptionsParams)
        writer.endObject()
    }

    /**
     * Capacity 43 matches the output exactly: 21 for the prefix, 21 for RemoteCheckoutOptions and
     * 1 for the parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("RemoteCheckoutOptions")
        append(')')
    }
}
