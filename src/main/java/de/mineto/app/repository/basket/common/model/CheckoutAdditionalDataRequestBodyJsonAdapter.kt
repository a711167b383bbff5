/*
 * Converts CheckoutAdditionalDataRequestBody to and from a JSON object with the keys basketId,
 * additionalMessage and phoneNumber. fromJson collects each key into a local, skips unknown keys,
 * and builds the body only after the object is closed. toJson writes all three keys in a fixed
 * order. basketId must be a non-null string, while the other two may be null or absent.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class CheckoutAdditionalDataRequestBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CheckoutAdditionalDataRequestBody>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("basketId", "additionalMessage", "phoneNumber")

    /**
     * Both String adapters come from the same lookup by Java class, so the non-null rule for
     * basketId is enforced by the explicit checks in fromJson, not by the adapter itself.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "basketId")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "additionalMessage")

    override fun toString(): String = buildString(55) {
            append("GeneratedJsonAdapter(").append("CheckoutAdditionalDataRequestBody").append(')')
        }

    override fun fromJson(reader: JsonReader): CheckoutAdditionalDataRequestBody {
        var basketId: String? = null
        var additionalMessage: String? = null
        var phoneNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options (basketId 0, additionalMessage 1,
            // phoneNumber 2) or -1 for any other key. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    basketId = stringAdapter.fromJson(reader)
                    if (basketId == null) {
                        throw Util.unexpectedNull("basketId", "basketId", reader)
                    }
                }
                1 -> additionalMessage = nullableStringAdapter.fromJson(reader)
                2 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An explicit null for basketId fails at once inside the loop. An absent key is only
        // caught here, after the whole object has been consumed.
        if (basketId == null) {
            throw Util.missingProperty("basketId", "basketId", reader)
        }
        return CheckoutAdditionalDataRequestBody(basketId, additionalMessage, phoneNumber)
    }

    override fun toJson(writer: JsonWriter, value: CheckoutAdditionalDataRequestBody?) {

        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("basketId")
        stringAdapter.toJson(writer, value.basketId)
        writer.name("additionalMessage")
        nullableStringAdapter.toJson(writer, value.additionalMessage)
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.endObject()
    }
}
