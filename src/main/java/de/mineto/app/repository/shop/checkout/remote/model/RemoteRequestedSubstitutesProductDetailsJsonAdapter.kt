/*
 * Maps RemoteRequestedSubstitutesProductDetails to and from a JSON object holding three string
 * fields: id, productName and imageUrl. All three share one String adapter. fromJson collects each
 * value in a nullable local while scanning keys in any order, skips names not in the options table
 * and constructs the object only once the JSON object is closed. A field that is missing or
 * explicitly null makes reading fail. toJson writes the fields back in the order id, productName,
 * imageUrl.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteRequestedSubstitutesProductDetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteRequestedSubstitutesProductDetails>() {
    /**
     * Indices 0, 1 and 2 from selectName follow this order and must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "productName", "imageUrl")

    /**
     * The last argument only names the property for error messages; productName and imageUrl reuse
     * this same adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    @Suppress("CheckResult")
    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("RemoteRequestedSubstitutesProductDetails").append(')')
    }

    override fun toJson(writer: JsonWriter, value: RemoteRequestedSubstitutesProductDetails?) {
        // A null value is rejected rather than written as JSON null; wrapping the adapter with
        // nullSafe() allows that.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("productName")
        stringAdapter.toJson(writer, value.productName)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemoteRequestedSubstitutesProductDetails {
        var state_id: String? = null
        var state_productName: String? = null
        var state_imageUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> state_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> state_productName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("productName", "productName", reader)
                2 -> state_imageUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
            }
        }
        reader.endObject()
        // The checks run in constructor-argument order, so when several fields are missing the
        // error names id first.
        return RemoteRequestedSubstitutesProductDetails(
            state_id ?: throw Util.missingProperty("id", "id", reader),
            state_productName ?: throw Util.missingProperty("productName", "productName", reader),
            state_imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader)
        )
    }
}
