/*
 * Converts RemoteSuggestion.RawValues to and from a JSON object of four required string fields:
 * articleId, categoryId, nan and productId. Reading matches each key against the options list,
 * fills nullable locals, and builds the object once the closing brace is consumed. Writing emits
 * the same four keys in the same order.
 */
package de.mineto.app.repository.shoppinglist.suggestion.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteSuggestion_RawValuesJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteSuggestion.RawValues>() {
    /**
     * Position in this list is the number that selectName returns and the branches below match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articleId", "categoryId", "nan", "productId")
    /**
     * The name passed is the first field's, yet this one adapter is reused for all four fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "articleId")

    override fun toString(): String = "GeneratedJsonAdapter(RemoteSuggestion.RawValues)"

    override fun fromJson(reader: JsonReader): RemoteSuggestion.RawValues {
        var articleId: String? = null
        var categoryId: String? = null
        var nan: String? = null
        var productId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options gives -1, and both the name and its value, nested or not, are
            // skipped.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A JSON null for any field throws at once rather than being stored.
                0 -> { articleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleId", "articleId", reader) }

                1 -> { categoryId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId", "categoryId", reader) }

                2 -> { nan = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nan", "nan", reader) }

                3 -> { productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "productId", reader) }
            }
        }
        reader.endObject()

        // Example: an object without productId reads fine until here, then throws a
        // missing-property error naming productId.
        return RemoteSuggestion.RawValues(
            articleId = articleId ?: throw Util.missingProperty("articleId", "articleId", reader),
            categoryId = categoryId ?: throw Util.missingProperty("categoryId", "categoryId", reader),
            nan = nan ?: throw Util.missingProperty("nan", "nan", reader),
            productId = productId ?: throw Util.missingProperty("productId", "productId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteSuggestion.RawValues?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("articleId"); stringAdapter.toJson(writer, value_.articleId)
        writer.name("categoryId"); stringAdapter.toJson(writer, value_.categoryId)
        writer.name("nan"); stringAdapter.toJson(writer, value_.nan)
        writer.name("productId"); stringAdapter.toJson(writer, value_.productId)
        writer.endObject()
    }
}
