/*
 * Converts RemoteAdvertisement to and from a JSON object with Moshi, and one String adapter serves
 * both fields in both directions. fromJson reads keys in any order into locals and builds the
 * object only after endObject. toJson delegates to writeAdvertisement, which writes source, then
 * id.
 */
package de.mineto.app.repository.shop.common.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteAdvertisementJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteAdvertisement>() {
    /**
     * selectName returns a name's position in this list, and the when branches in fromJson rely on
     * that order.
     */
    private val options = JsonReader.Options.of(
        "source", // 0
        "id" // 1
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "source"
    )

    /**
     * Capacity 41 is the exact output length: 21 for the prefix, 19 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("RemoteAdvertisement")
        append(')')
    }

    override fun toJson(writer: JsonWriter, value: RemoteAdvertisement?) = writeAdvertisement(writer, value)

    override fun fromJson(reader: JsonReader): RemoteAdvertisement {
        reader.beginObject()

        var source: String? = null
        var id: String? = null

        seekPropertyLoop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> source = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "source",
                    "source",
                    reader
                )

                1 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "id",
                    "id",
                    reader
                )

                -1 -> {
                    // At -1 the unknown name has not been read yet, so it is skipped before its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // For {"id":"a"}, source is still null here and missingProperty throws.
        return RemoteAdvertisement(
            source = source ?: throw missingProperty("source", "source", reader),
            id = id ?: throw missingProperty("id", "id", reader)
        )
    }

    fun writeAdvertisement(writer: JsonWriter, value: RemoteAdvertisement?) {
        // A null object is rejected rather than written as JSON null.
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()

        writer.name("source")
        stringAdapter.toJson(writer, value.source)

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.endObject()
    }
}
