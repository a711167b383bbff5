/*
 * Reads and writes the search "data" object, whose only member "products" is required and handed
 * to the RemoteProducts adapter taken from the Moshi instance. Parsing fails rather than returning
 * a Data without products.
 */
package de.mineto.app.repository.shop.search.remote.model

import de.mineto.app.repository.shop.common.remote.model.RemoteProducts
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class RemoteShopSearch_DataJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteShopSearch.Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of("products")

    private val remoteProductsAdapter: JsonAdapter<RemoteProducts> =
            moshi.adapter<RemoteProducts>(RemoteProducts::class.java, emptySet(), "products")

    /**
     * The capacity 43 is the 21-character prefix, plus the 21-character type name, plus one
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("RemoteShopSearch.Data").append(')') }

    override fun fromJson(reader: JsonReader): RemoteShopSearch.Data {
        var products: RemoteProducts? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Input {"products": null} throws here, while a missing key is caught after the
                // loop, so the two failures carry different messages.
                0 -> products = (remoteProductsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products",
                        "products", reader))
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so the name must be skipped
                    // before its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"other": 1} ends the loop with products still null, so this throws a
        // missing-property error.
        return RemoteShopSearch.Data(products ?: throw Util.missingProperty("products", "products", reader))
    }

    override fun toJson(writer: JsonWriter, value_: RemoteShopSearch.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("products")
        remoteProductsAdapter.toJson(writer, value_.products)
        writer.endObject()
    }
}
