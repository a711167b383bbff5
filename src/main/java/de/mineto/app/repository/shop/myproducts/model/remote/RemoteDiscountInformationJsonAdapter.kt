/*
 * Converts RemoteDiscountInformation to and from a JSON object whose keys rawDiscount,
 * formattedDiscount and expiration map to the properties rawInfo, formattedInfo and validUntil.
 * Reading matches each key by its index in options, hands the value to an Int or String adapter
 * obtained from the Moshi instance, and builds the object only after the object closes. Writing
 * emits the same three keys in a fixed order with the same adapters.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class RemoteDiscountInformationJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteDiscountInformation>() {

    /**
     * selectName returns a key's position in this list, so the branches 0, 1 and 2 in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rawDiscount", "formattedDiscount",
            "expiration")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "rawInfo")
    /**
     * This one String adapter reads and writes both formattedDiscount and expiration.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "formattedInfo")

    override fun toString(): String {
        var stringBuilder = StringBuilder(47)
        stringBuilder = stringBuilder.append("GeneratedJsonAdapter(")
        stringBuilder = stringBuilder.append("RemoteDiscountInformation")
        stringBuilder.append(')')
        return stringBuilder.toString()
    }

    override fun fromJson(reader: JsonReader): RemoteDiscountInformation {
        reader.beginObject()
        // A local that is still null after the loop marks a key that never appeared.
        var rawInfo: Int? = null
        var formattedInfo: String? = null
        var validUntil: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null, as in {"rawDiscount": null}, throws here; a repeated key
                // simply overwrites the earlier value.
                0 -> rawInfo = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rawInfo", "rawDiscount", reader)
                1 -> formattedInfo = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("formattedInfo", "formattedDiscount", reader)
                2 -> validUntil = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("validUntil", "expiration", reader)
                -1 -> {
                    // Unknown keys give -1, and skipping both name and value keeps the reader on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Extra keys are tolerated, but any of the three being absent throws missingProperty.
        return RemoteDiscountInformation(
                rawInfo
                        ?: throw Util.missingProperty("rawInfo", "rawDiscount", reader), formattedInfo
                ?: throw Util.missingProperty("formattedInfo", "formattedDiscount", reader),
                validUntil
                        ?: throw Util.missingProperty("validUntil", "expiration", reader))
    }

    override fun toJson(writer: JsonWriter, value_: RemoteDiscountInformation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("rawDiscount")
            intAdapter.toJson(this, value_.rawInfo)
            name("formattedDiscount")
            stringAdapter.toJson(this, value_.formattedInfo)
            name("expiration")
            stringAdapter.toJson(this, value_.validUntil)
            endObject()
        }
    }
}
