/*
 * Converts a substitute merchant between JSON and RemoteSubstituteMerchant with Moshi. Every field
 * is an optional string, so fromJson reads recognised keys into locals, skips unknown ones and
 * never reports a missing or null property. toJson writes id, name and type in that order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteSubstituteMerchantJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteSubstituteMerchant>() {
    private val options = JsonReader.Options.of("id", "name", "type")

    /**
     * One nullable string adapter serves all three fields, since they share the same type.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): RemoteSubstituteMerchant {
        var id: String? = null
        var name: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> type = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} yields a merchant whose three fields are all null; a repeated key
        // keeps its last value.
        return RemoteSubstituteMerchant(
                id = id,
                name = name,
                type = type
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteSubstituteMerchant?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("type")
        // A null type is handed to the writer like any other value, so its key's presence follows
        // the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 46 is exact: 21 characters for "GeneratedJsonAdapter(", 24 for the class
        // name and 1 for ')'.
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("RemoteSubstituteMerchant").append(')')
        }
    }
}
