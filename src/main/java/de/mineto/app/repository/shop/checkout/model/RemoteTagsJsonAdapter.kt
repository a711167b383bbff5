/*
 * Converts RemoteTags to and from a JSON object whose only recognised key is "organic", a string
 * list. Reading matches each key against a fixed options table and hands the list to an adapter
 * obtained from the Moshi instance. It skips every other key. Writing always passes the organic
 * value, null or not, through that same list adapter.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteTagsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteTags>() {

    /**
     * Index 0 in this table is what selects branch 0 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("organic")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "organic")

    override fun fromJson(reader: JsonReader): RemoteTags {
        reader.beginObject()
        var organic: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An absent key or an explicit JSON null leaves organic null, and a repeated key
                // keeps the last value read.
                0 -> organic = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Both the name and its value must be skipped, or the reader would be left
                    // partway through the entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteTags(organic = organic)
    }

    override fun toJson(writer: JsonWriter, value: RemoteTags?) {
        if (value == null) {
            // A null RemoteTags cannot be written directly; callers that need null output must
            // wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("organic")
        nullableListOfStringAdapter.toJson(writer, value.organic)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(").append("RemoteTags").append(')') }

}
