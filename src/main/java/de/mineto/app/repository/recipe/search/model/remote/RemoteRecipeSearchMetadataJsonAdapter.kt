/*
 * Maps RemoteRecipeSearchMetadata to and from a JSON object that holds three required string
 * arrays: collections, tags and difficulties. All three keys share one List<String> adapter.
 * fromJson accepts the keys in any order and ignores unknown ones. It fails if any of the three is
 * null or missing. writeMetadata, reached through toJson, writes the keys back in a fixed order.
 */
package de.mineto.app.repository.recipe.search.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteRecipeSearchMetadataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteRecipeSearchMetadata>() {
    private val options: JsonReader.Options = JsonReader.Options.of("collections", "tags", "difficulties")

    /**
     * Although it is requested under the name collections, this adapter is also reused for tags
     * and difficulties.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "collections"
    )

    override fun toJson(writer: JsonWriter, value_: RemoteRecipeSearchMetadata?) =
        writeMetadata(writer, value_)

    override fun fromJson(reader: JsonReader): RemoteRecipeSearchMetadata {
        var collections: List<String>? = null
        var tags: List<String>? = null
        var difficulties: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The indices 0, 1 and 2 follow the order given to options, so a key named tags
                // selects branch 1.
                0 -> collections = listOfStringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("collections", "collections", reader)
                1 -> tags = listOfStringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("tags", "tags", reader)
                2 -> difficulties = listOfStringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("difficulties", "difficulties", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The fields are checked in declaration order, so if both tags and difficulties are
        // missing, the error names tags.
        return RemoteRecipeSearchMetadata(
            collections = collections ?: throw missingProperty("collections", "collections", reader),
            tags = tags ?: throw missingProperty("tags", "tags", reader),
            difficulties = difficulties
                ?: throw missingProperty("difficulties", "difficulties", reader)
        )
    }

    fun writeMetadata(writer: JsonWriter, value_: RemoteRecipeSearchMetadata?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("collections")
        listOfStringAdapter.toJson(writer, value_.collections)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, value_.tags)
        writer.name("difficulties")
        listOfStringAdapter.toJson(writer, value_.difficulties)
        writer.endObject()
    }

    /**
     * 48 equals the length of the produced string: 21 + 26 + 1.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("RemoteRecipeSearchMetadata").append(')')
    }
}
