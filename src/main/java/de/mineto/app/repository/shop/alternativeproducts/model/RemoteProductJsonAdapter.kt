/*
 * Converts a product object between JSON and RemoteProduct using Moshi's streaming reader and
 * writer. fromJson matches each key to its index in the options table and passes the value to a
 * per-type adapter, which it gets from the Moshi instance once at construction. It builds the
 * product only after the whole object has been read. toJson writes the same six keys in a fixed
 * order. Four fields are required and two may be null, and the JSON key "tags" maps to the
 * tagsWrapper property.
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.mineto.app.repository.shop.checkout.model.RemoteTags

class RemoteProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteProduct>() {
    /**
     * Each name's position in this list is the index that selectName returns, so the when branches
     * 0 to 5 must keep the same order as these names.
     */
    private val options = JsonReader.Options.of("id", "productName", "imageUrl", "tags", "depositLabel",
        "hazardsAndWarnings")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * Reads and writes the value stored under the JSON key "tags", which becomes the tagsWrapper
     * property.
     */
    private val remoteTagsWrapperAdapter = moshi.adapter<RemoteTags>(RemoteTags::class.java,
        emptySet(), "tagsWrapper")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "depositLabel")

    private val nullableRemoteHazardsAndWarningsAdapter =
        moshi.adapter<RemoteHazardsAndWarnings?>(RemoteHazardsAndWarnings::class.java, emptySet(), "hazardsAndWarnings"
        )

    override fun fromJson(reader: JsonReader): RemoteProduct {
        // Each local starts as null, so a null left after the loop means the key never appeared; a
        // key that is present but holds JSON null fails earlier, inside the loop.
        var id: String? = null
        var productName: String? = null
        var imageUrl: String? = null
        var tagsWrapper: RemoteTags? = null
        var depositLabel: String? = null
        var hazardsAndWarnings: RemoteHazardsAndWarnings? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If a key repeats, each read overwrites the earlier one, so the last
                    // occurrence wins.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    productName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productName", "productName", reader)
                }

                2 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
                }

                3 -> {
                    // The error names both the property tagsWrapper and the JSON key tags, because
                    // the two differ.
                    tagsWrapper = remoteTagsWrapperAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagsWrapper",
                        "tags", reader)
                }

                4 -> {
                    // A JSON null and an absent key both leave depositLabel null, and neither one
                    // throws for this optional field.
                    depositLabel = nullableStringAdapter.fromJson(reader)
                }

                5 -> {
                    hazardsAndWarnings = nullableRemoteHazardsAndWarningsAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unmatched name and its whole value, including any nested object or
                    // array, must be consumed so the reader is positioned at the next key.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Example: {"id":"1","productName":"A","imageUrl":"u"} gets through the loop but throws
        // here for tagsWrapper, because the tags key is missing.
        return RemoteProduct(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            productName = productName ?: throw Util.missingProperty("productName", "productName", reader),
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
            tagsWrapper = tagsWrapper ?: throw Util.missingProperty("tagsWrapper", "tags", reader),
            depositLabel = depositLabel,
            hazardsAndWarnings = hazardsAndWarnings
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteProduct?) {
        if (value_ == null) {
            // Callers that may hold a null product must wrap this adapter with nullSafe(), which
            // writes JSON null before this method is reached.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("productName")
        stringAdapter.toJson(writer, value_.productName)

        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)

        writer.name("tags")
        remoteTagsWrapperAdapter.toJson(writer, value_.tagsWrapper)

        writer.name("depositLabel")
        // A null depositLabel is passed on as JSON null; the writer's serializeNulls setting
        // decides whether the name and the null appear in the output.
        nullableStringAdapter.toJson(writer, value_.depositLabel)

        writer.name("hazardsAndWarnings")
        nullableRemoteHazardsAndWarningsAdapter.toJson(writer, value_.hazardsAndWarnings)

        writer.endObject()
    }

    override fun toString(): String {
        // Returns a fixed label for debugging that leaves out any field values.
        return ("GeneratedJsonAdapter(" + "RemoteProduct" + ')')
    }
}
