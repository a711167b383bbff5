/*
 * Reads and writes RemoteCheckoutCreditCardData as a JSON object with two required string keys.
 * fromJson gathers pseudoCardNumber and brand into nullable locals while scanning the object, then
 * builds the data class after the object closes. toJson writes both keys back in the same order. A
 * single string adapter from the Moshi instance serves both fields.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [RemoteCheckoutCreditCardData].
 */
internal class RemoteCheckoutCreditCardDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteCheckoutCreditCardData>() {

    /**
     * Index 0 is pseudoCardNumber and index 1 is brand; these must match the when branches in
     * fromJson.
     */
    private val options = JsonReader.Options.of("pseudoCardNumber", "brand")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "pseudoCardNumber")

    override fun fromJson(reader: JsonReader): RemoteCheckoutCreditCardData {
        var pseudoCardNumber: String? = null
        var brand: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either key throws through unexpectedNull instead of
                // leaving the field unset.
                0 -> pseudoCardNumber = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pseudoCardNumber", "pseudoCardNumber", reader)
                1 -> brand = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("brand", "brand", reader)
                -1 -> {
                    // The name and value of an unrecognised key are both skipped, so extra keys in
                    // the response are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that was never present throws through missingProperty; for example
        // {"brand":"visa"} fails here and names pseudoCardNumber.
        return RemoteCheckoutCreditCardData(
            pseudoCardNumber = pseudoCardNumber ?: throw Util.missingProperty(
                "pseudoCardNumber",
                "pseudoCardNumber",
                reader
            ),
            brand = brand ?: throw Util.missingProperty("brand", "brand", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteCheckoutCreditCardData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pseudoCardNumber")
        stringAdapter.toJson(writer, value_.pseudoCardNumber)
        writer.name("brand")
        stringAdapter.toJson(writer, value_.brand)
        writer.endObject()
    }

    override fun toString(): String {
        // 50 is the exact length: 21 characters for "GeneratedJsonAdapter(", 28 for the type name
        // and 1 for ")".
        return buildString(50) {
            append("GeneratedJsonAdapter(").append("RemoteCheckoutCreditCardData").append(')')
        }
    }
}
