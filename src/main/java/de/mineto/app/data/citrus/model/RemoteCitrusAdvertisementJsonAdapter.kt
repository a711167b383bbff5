/*
 * Moshi adapter for RemoteCitrusAdvertisement, a JSON object whose string keys id and source are
 * both required. One String adapter serves both fields. Writing emits id and then source. Reading
 * accepts the keys in any order, skips unknown ones and checks for presence only after the object
 * ends.
 */
package de.mineto.app.data.citrus.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RemoteCitrusAdvertisementJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteCitrusAdvertisement>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "source")

    /**
     * The same String adapter is reused for source, since both fields share type and annotations.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(RemoteCitrusAdvertisement)"

    override fun toJson(writer: JsonWriter, value_: RemoteCitrusAdvertisement?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemoteCitrusAdvertisement {
        var id: String? = null
        var source: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The index follows the Options order: 0 is id, 1 is source and -1 is anything else.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 ->
                    source =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("source", "source", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With {"id":"x"} alone, id passes and source makes missingProperty throw.
        return RemoteCitrusAdvertisement(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            source = source ?: throw Util.missingProperty("source", "source", reader)
        )
    }
}
