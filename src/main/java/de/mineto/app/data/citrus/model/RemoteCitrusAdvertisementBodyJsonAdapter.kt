/*
 * Moshi adapter that maps RemoteCitrusAdvertisementBody to and from a JSON object with one key,
 * seenProducts. That key's list goes to the adapter Moshi supplies for
 * List<RemoteCitrusAdvertisementProductInfo>. Writing requires a non-null body. Reading walks
 * every key, keeps the last seenProducts value and ignores the rest, and it fails if the key is
 * absent or null.
 */
package de.mineto.app.data.citrus.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class RemoteCitrusAdvertisementBodyJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteCitrusAdvertisementBody>() {

    private val options: JsonReader.Options = JsonReader.Options.of("seenProducts")

    private val listOfRemoteCitrusAdvertisementProductInfoAdapter:
            JsonAdapter<List<RemoteCitrusAdvertisementProductInfo>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, RemoteCitrusAdvertisementProductInfo::class.java
            ),
            emptySet(), "seenProducts"
        )

    override fun toString(): String = "GeneratedJsonAdapter(RemoteCitrusAdvertisementBody)"

    override fun toJson(writer: JsonWriter, value_: RemoteCitrusAdvertisementBody?) {
        if (value_ == null) {
            // Null bodies are refused, and wrapping the adapter with nullSafe() is the way to
            // accept them.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("seenProducts")
        listOfRemoteCitrusAdvertisementProductInfoAdapter.toJson(writer, value_.seenProducts)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemoteCitrusAdvertisementBody {
        var seenProducts: List<RemoteCitrusAdvertisementProductInfo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields 0 for seenProducts and -1 for any other name.
            when (reader.selectName(options)) {
                0 ->
                    seenProducts =
                        listOfRemoteCitrusAdvertisementProductInfoAdapter.fromJson(
                            reader
                        ) ?: throw Util.unexpectedNull(
                            "seenProducts", "seenProducts", reader
                        )
                -1 -> {
                    // An unknown key is dropped together with its whole value, nested parts
                    // included, so extra fields are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} ends here with seenProducts still null, so missingProperty throws a
        // JsonDataException.
        return RemoteCitrusAdvertisementBody(
            seenProducts = seenProducts ?: throw Util.missingProperty("seenProducts", "seenProducts", reader)
        )
    }
}
