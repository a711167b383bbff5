/*
 * Converts RemoteSubstituteArticle to and from a JSON object whose only field is the string id.
 * Reading skips every other key, keeps the last id seen and fails when id is absent or null;
 * writing emits just id.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteSubstituteArticleJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteSubstituteArticle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    @Suppress("CheckResult")
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("RemoteSubstituteArticle").append(')')
    }

    override fun toJson(writer: JsonWriter, value: RemoteSubstituteArticle?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemoteSubstituteArticle {
        var state_id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }

                // With a single option, selectName can only return 0 or -1 here.
                0 -> state_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            }
        }
        reader.endObject()
        // An empty object {} ends here with state_id null and raises missingProperty.
        return RemoteSubstituteArticle(state_id ?: throw Util.missingProperty("id", "id", reader))
    }
}
