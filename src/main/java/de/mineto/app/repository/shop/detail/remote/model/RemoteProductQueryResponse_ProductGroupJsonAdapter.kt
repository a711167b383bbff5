/*
 * Turns a key/label/value JSON object of a product query response into a ProductGroup and back.
 * All three fields are required non-null strings and share one string adapter built in the
 * constructor. fromJson accepts the keys in any order and skips unknown ones, then checks that
 * each was present once the object closes. toJson writes key, label and value in that order.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import de.mineto.app.repository.shop.detail.remote.model.RemoteProductQueryResponse.ProductGroup

class RemoteProductQueryResponse_ProductGroupJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProductGroup>() {
    /**
     * Position of each name is the when-branch number in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label", "value")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "key")

    override fun fromJson(reader: JsonReader): ProductGroup {
        var key: String? = null
        var label: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means an unmatched, unconsumed key, so it is skipped name first; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                // {"key": null, ...} fails here through unexpectedNull, while
                // {"label":"a","value":"b"} passes the loop and fails afterwards through
                // missingProperty.
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                    reader)
                1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
                    reader)
                // Errors for this field name the property value__ and the JSON key value, unlike
                // key and label, where both names match.
                2 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run left to right, so with all three missing the error names key.
        return ProductGroup(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ProductGroup?) {
        // The adapter rejects null outright; wrap it with nullSafe() for nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    /**
     * Capacity 61 equals 21 for GeneratedJsonAdapter( plus 39 for
     * RemoteProductQueryResponse.ProductGroup plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("RemoteProductQueryResponse.ProductGroup").
            append(')')
    }
}
