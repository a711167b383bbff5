/*
 * Converts RemoteCheckoutServiceFee to and from a JSON object with the keys cents and
 * discountReasons. An Int adapter and a List<String> adapter are taken from Moshi once in the
 * constructor and shared by reading and writing. Reading collects both values in any key order,
 * skips unknown keys and checks presence only after the object closes.
 */
package de.mineto.app.repository.shop.checkout.model

import java.io.IOException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteCheckoutServiceFeeJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCheckoutServiceFee>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cents", "discountReasons")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        kotlin.collections.emptySet(), "cents")
    /**
     * The list adapter is requested for the parameterized type List<String>; this class itself
     * checks only that the list is present and not null.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), kotlin.collections.emptySet(),
            "discountReasons")

    override fun fromJson(reader: JsonReader): RemoteCheckoutServiceFee {
        var cents: Int? = null
        var discountReasons: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is cents and 1 is discountReasons, matching the order in options; a repeated
            // key keeps its last value.
            when (reader.selectName(options)) {
                0 -> {
                    cents =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cents", "cents", reader)
                }
                1 -> {
                    discountReasons =
                        listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("discountReasons", "discountReasons", reader)
                }
                -1 -> {
                    // Any other key is skipped together with its value, so the loop never stops on
                    // unknown fields.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"cents": 199, "discountReasons": []} gives a fee of 199 cents with an empty reason
        // list, but an object without discountReasons fails here as a missing property.
        return RemoteCheckoutServiceFee(
            cents = cents ?: throw Util.missingProperty("cents", "cents", reader),
            discountReasons = discountReasons ?: throw Util.missingProperty("discountReasons", "discountReasons",
                reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: RemoteCheckoutServiceFee?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output always has cents first, then discountReasons, written by the same adapters used
        // for reading.
        writer.beginObject()
        writer.name("cents")
        intAdapter.toJson(writer, value_.cents)
        writer.name("discountReasons")
        listOfStringAdapter.toJson(writer, value_.discountReasons)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoteCheckoutServiceFee)"
}
