/*
 * Converts between a JSON object with the keys id, name and type and a RemoteMerchant through
 * Moshi, with one String adapter shared by all three fields. fromJson accepts the keys in any
 * order, skips other keys, and throws if any of the three is null or absent, while toJson writes
 * all three in a fixed order.
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteMerchantJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMerchant>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type")

    /**
     * Although it is looked up with the label "id", this adapter also reads and writes name and
     * type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(${"RemoteMerchant"})"

    override fun fromJson(reader: JsonReader): RemoteMerchant {
        var id: String? = null
        var name: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0, 1 and 2 follow the order of options, and an unknown key gives -1, so it
            // is skipped along with its value.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after endObject, so {"id":"m","name":"n"} is read in full and
        // then fails on type.
        return RemoteMerchant(id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                type ?: throw Util.missingProperty("type", "type", reader))
    }

    override fun toJson(writer: JsonWriter, value: RemoteMerchant?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
