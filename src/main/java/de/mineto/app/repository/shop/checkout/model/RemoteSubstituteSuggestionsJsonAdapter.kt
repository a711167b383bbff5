/*
 * Converts RemoteSubstituteSuggestions to and from a JSON object with an optional
 * availableQuantity and a required productDetail. The productDetail value is parsed by the detail
 * adapter, so it also needs that adapter's four required keys. Unknown keys are skipped, and
 * writing emits both keys in a fixed order.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteSubstituteSuggestionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteSubstituteSuggestions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("availableQuantity",
        "productDetail")

    /**
     * javaObjectType asks for the boxed Integer type, so the adapter can return and accept null
     * instead of a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "availableQuantity")

    private val remoteSubstituteProductDetailAdapter: JsonAdapter<RemoteSubstituteProductDetail> =
            moshi.adapter(RemoteSubstituteProductDetail::class.java, emptySet(), "productDetail")

    override fun fromJson(reader: JsonReader): RemoteSubstituteSuggestions {
        var availableQuantity: Int? = null
        var productDetail: RemoteSubstituteProductDetail? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> availableQuantity = nullableIntAdapter.fromJson(reader)
                // An explicit null here throws at once, while a null availableQuantity is
                // accepted.
                1 -> productDetail = remoteSubstituteProductDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productDetail", "productDetail", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Building waits until endObject, so key order does not matter. An object with
        // productDetail before availableQuantity parses the same way, but one without
        // productDetail throws missingProperty.
        return RemoteSubstituteSuggestions(
                availableQuantity = availableQuantity,
        productDetail = productDetail ?: throw Util.missingProperty("productDetail", "productDetail", reader))
    }

    override fun toJson(writer: JsonWriter, value_: RemoteSubstituteSuggestions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("availableQuantity")
        nullableIntAdapter.toJson(writer, value_.availableQuantity)

        writer.name("productDetail")
        remoteSubstituteProductDetailAdapter.toJson(writer, value_.productDetail)

        writer.endObject()
    }

    /**
     * The capacity 49 is 21 prefix characters plus 27 for the class name plus 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("RemoteSubstituteSuggestions").append(')') }
}
