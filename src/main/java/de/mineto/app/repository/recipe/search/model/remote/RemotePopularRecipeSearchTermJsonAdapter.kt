/*
 * Converts RemotePopularRecipeSearchTerm to and from a JSON object with required, non-null string
 * fields id and title. fromJson accepts the keys in any order, skips unknown ones and builds the
 * term only after the object closes. toJson delegates to writeTerm, which always emits id and then
 * title.
 */
package de.mineto.app.repository.recipe.search.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemotePopularRecipeSearchTermJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemotePopularRecipeSearchTerm>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title")

    /**
     * A single string adapter serves both fields, even though it is requested under the name id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )

    override fun toJson(writer: JsonWriter, value_: RemotePopularRecipeSearchTerm?) = writeTerm(writer, value_)

    override fun fromJson(reader: JsonReader): RemotePopularRecipeSearchTerm {
        var id: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value. An explicit null fails here, while
                // an absent key fails only after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePopularRecipeSearchTerm(
            id = id ?: throw missingProperty("id", "id", reader),
            title = title ?: throw missingProperty("title", "title", reader)
        )
    }

    fun writeTerm(writer: JsonWriter, value_: RemotePopularRecipeSearchTerm?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    /**
     * 51 is the exact length of the result: a 21-character prefix, the 29-character class name and
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("RemotePopularRecipeSearchTerm").append(')')
    }
}
