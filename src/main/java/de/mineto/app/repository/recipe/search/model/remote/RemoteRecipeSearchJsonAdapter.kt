/*
 * Reads and writes RemoteRecipeSearch as a JSON object with the required keys recipes, totalCount
 * and metadata. fromJson walks the object once and passes each key, by its index in options, to
 * one of three delegate adapters that Moshi supplies at construction. The nested list and the
 * metadata object are parsed by those delegates, not here. A missing key is detected only after
 * endObject. toJson routes through writeSearch, which emits the three keys in a fixed order.
 */
package de.mineto.app.repository.recipe.search.model.remote

import de.mineto.app.repository.recipe.common.model.remote.RemoteLeanRecipe
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteRecipeSearchJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteRecipeSearch>() {
    private val options: JsonReader.Options = JsonReader.Options.of("recipes", "totalCount", "metadata")

    /**
     * Types.newParameterizedType lets Moshi resolve an adapter for List<RemoteLeanRecipe> rather
     * than for a raw List.
     */
    private val listOfRemoteLeanRecipeAdapter: JsonAdapter<List<RemoteLeanRecipe>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RemoteLeanRecipe::class.java),
        emptySet(), "recipes"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "totalCount"
    )

    private val remoteRecipeSearchMetadataAdapter: JsonAdapter<RemoteRecipeSearchMetadata> = moshi.adapter(
        RemoteRecipeSearchMetadata::class.java,
        emptySet(), "metadata"
    )

    override fun toJson(writer: JsonWriter, value_: RemoteRecipeSearch?) = writeSearch(writer, value_)

    override fun fromJson(reader: JsonReader): RemoteRecipeSearch {
        // These nullable locals record whether each key was seen: a value still null after the
        // loop means the key was absent.
        var recipes: List<RemoteLeanRecipe>? = null
        var totalCount: Int? = null
        var metadata: RemoteRecipeSearchMetadata? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> recipes = listOfRemoteLeanRecipeAdapter.fromJson(reader) ?: throw unexpectedNull("recipes", "recipes", reader)
                1 -> totalCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("totalCount", "totalCount", reader)
                2 -> metadata = remoteRecipeSearchMetadataAdapter.fromJson(reader)
                    ?: throw unexpectedNull("metadata", "metadata", reader)
                -1 -> {
                    // Skipping both the name and the value, including any nested object or array,
                    // leaves the reader at the next key so the loop can continue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteRecipeSearch(
            recipes = recipes ?: throw missingProperty("recipes", "recipes", reader),
            totalCount = totalCount ?: throw missingProperty("totalCount", "totalCount", reader),
            metadata = metadata ?: throw missingProperty("metadata", "metadata", reader)
        )
    }

    fun writeSearch(writer: JsonWriter, value_: RemoteRecipeSearch?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recipes")
        listOfRemoteLeanRecipeAdapter.toJson(writer, value_.recipes)
        writer.name("totalCount")
        intAdapter.toJson(writer, value_.totalCount)
        writer.name("metadata")
        remoteRecipeSearchMetadataAdapter.toJson(writer, value_.metadata)
        writer.endObject()
    }

    /**
     * 40 is the exact length of the result: a 21-character prefix, the 18-character class name and
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RemoteRecipeSearch").append(')')
    }
}
