/*
 * Converts between JSON objects and RemoteCheckoutServiceFee values for Moshi. The init block
 * resolves an Int adapter for cents and a list-of-String adapter for discountReasons. fromJson
 * fills locals by key index and builds the fee after the object closes, and writeValue emits both
 * keys in the same order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter that reads and writes [RemoteCheckoutServiceFee] as JSON.
 */
class RemoteCheckoutServiceFeeJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteCheckoutServiceFee>() {
    private val options: JsonReader.Options
    private val intAdapter: JsonAdapter<Int>
    private val listOfStringAdapter: JsonAdapter<List<String>>

    init {
        // Positions 0 and 1 must match the when branches in fromJson.
        options = JsonReader.Options.of("cents", "discountReasons")
        intAdapter = moshi.adapter(Int::class.java, emptySet(), "cents")
        // Types.newParameterizedType keeps String as the element type, so the list delegate reads
        // and writes each element as a string.
        listOfStringAdapter =
                moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                        emptySet(), "discountReasons")
    }

    override fun toJson(writer: JsonWriter, value: RemoteCheckoutServiceFee?) {
        writeValue(writer, value)
    }

    /**
     * An empty array is accepted as an empty discountReasons list, but a JSON null or an absent
     * key for either property throws. Example: {"cents":150,"discountReasons":[]} gives cents 150
     * with no reasons, while {"cents":150} fails after endObject with missingProperty for
     * discountReasons.
     */
    override fun fromJson(reader: JsonReader): RemoteCheckoutServiceFee {
        reader.beginObject()
        var cents: Int? = null
        var discountReasons: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cents = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cents", "cents", reader)
                1 -> discountReasons = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("discountReasons", "discountReasons", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped together with their whole value, so extra fields in
                    // the input do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteCheckoutServiceFee(
                cents = cents ?: throw Util.missingProperty("cents", "cents", reader),
                discountReasons = discountReasons ?: throw Util.missingProperty("discountReasons",
                        "discountReasons", reader)
                )
    }

    /**
     * Writes cents before discountReasons; a null fee throws rather than being written as JSON
     * null.
     */
    fun writeValue(writer: JsonWriter, value: RemoteCheckoutServiceFee?) {
        if (value == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cents")
        intAdapter.toJson(writer, value.cents)
        writer.name("discountReasons")
        listOfStringAdapter.toJson(writer, value.discountReasons)
        writer.endObject()
    }

    override fun toString(): String {
        // 46 equals 21 for the prefix with its parenthesis, 24 for the class name and 1 for the
        // closing parenthesis.
        val result = StringBuilder(46)
        result.append("GeneratedJsonAdapter(").append("RemoteCheckoutServiceFee").append(')')
        return result.toString()
    }
}
