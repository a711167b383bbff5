/*
 * Converts between JSON objects and RemoteSubstituteSuggestion, pairing an integer
 * availableQuantity with a nested productDetail. The nested object is handed to the
 * RemoteSubstituteProductDetail adapter obtained from Moshi. A suggestion therefore parses only if
 * its detail carries all four required parts. Both keys here are required: fromJson rejects an
 * explicit null immediately and a missing key once the object has been read.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteSubstituteSuggestionJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteSubstituteSuggestion>() {
    /**
     * Indexes 0 and 1 correspond to the two named branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("availableQuantity", "productDetail")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java, emptySet(),
        "availableQuantity"
    )

    private val remoteSubstituteProductDetailAdapter: JsonAdapter<RemoteSubstituteProductDetail> =
        moshi.adapter<RemoteSubstituteProductDetail>(
            RemoteSubstituteProductDetail::class.java, emptySet(),
            "productDetail"
        )

    /**
     * For {"availableQuantity":3,"extra":true,"productDetail":{...}}, the unknown "extra" is
     * skipped and the result has quantity 3. Without "availableQuantity", the same input throws
     * after endObject. The nullable local keeps "absent" apart from a real 0, so 0 is accepted as
     * a quantity.
     */
    override fun fromJson(reader: JsonReader): RemoteSubstituteSuggestion {
        var availableQuantity: Int? = null
        var productDetail: RemoteSubstituteProductDetail? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> availableQuantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "availableQuantity",
                    "availableQuantity", reader
                )
                1 -> productDetail = remoteSubstituteProductDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "productDetail", "productDetail", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteSubstituteSuggestion(
                availableQuantity = availableQuantity
                        ?: throw Util.missingProperty(
                                "availableQuantity", "availableQuantity",
                                reader
                        ),
                productDetail = productDetail
                        ?: throw Util.missingProperty(
                                "productDetail",
                                "productDetail", reader
                        )
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteSubstituteSuggestion?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable" +
                        " values."
            )
        }
        writer.beginObject()
        writer.name("availableQuantity")
        // Written as a plain JSON number. Output order is availableQuantity, then productDetail.
        intAdapter.toJson(writer, value_.availableQuantity)
        writer.name("productDetail")
        remoteSubstituteProductDetailAdapter.toJson(writer, value_.productDetail)
        writer.endObject()
    }

    override fun toString(): String {
        // 48 = 21 prefix characters + 26 for the type name + 1 closing parenthesis.
        return buildString(48) {
            append("GeneratedJsonAdapter(").append("RemoteSubstituteSuggestion").append(')')
        }
    }
}
