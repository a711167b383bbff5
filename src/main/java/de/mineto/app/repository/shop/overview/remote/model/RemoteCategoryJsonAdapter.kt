/*
 * Reads and writes RemoteCategory as a JSON object through Moshi. Each field type gets a delegate
 * adapter, fetched once when the adapter is built. fromJson walks the object's keys in any order
 * and matches each one to an index in the options table. It hands each value to the matching
 * delegate and builds the data class only after the closing brace, so missing required keys can be
 * reported at that point. toJson writes the six keys in the same order as the options list. Child
 * categories go through a list adapter whose element type is RemoteCategory again, so nested
 * levels are read and written the same way.
 */
package de.mineto.app.repository.shop.overview.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteCategory>() {
    /**
     * The order of keys here fixes the indices that selectName returns, so branches 0 to 5 in
     * fromJson must follow this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "name", "slug", "productCount", "imageUrl", "childCategories")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * The boxed Integer type lets a JSON null come back as null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "productCount")

    private val nullableListOfRemoteCategoryAdapter: JsonAdapter<List<RemoteCategory>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemoteCategory::class.java),
            emptySet(), "childCategories")

    override fun toString(): String = "GeneratedJsonAdapter(${"RemoteCategory"})"

    override fun fromJson(reader: JsonReader): RemoteCategory {
        var id: String? = null
        var name: String? = null
        var slug: String? = null
        var productCount: Int? = null
        var imageUrl: String? = null
        var childCategories: List<RemoteCategory>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched option, or -1 for any key not in the
            // list.
            when (reader.selectName(options)) {
                // If a required key is present with a JSON null value, parsing fails at once. An
                // absent key is caught later, when the result is built.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                2 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug",
                        "slug", reader)
                // productCount and childCategories accept either null or absence, and in both
                // cases the local stays null.
                3 -> productCount = nullableIntAdapter.fromJson(reader)
                4 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
                        "imageUrl", reader)
                5 -> childCategories = nullableListOfRemoteCategoryAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is dropped together with its whole value, so extra fields in
                    // the payload do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required local that is still null was never seen. For example, an object holding only
        // id and name throws a missing-property error for slug, because slug is the first required
        // argument left null.
        return RemoteCategory(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
                productCount = productCount,
                imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
                childCategories = childCategories
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteCategory?) {
        // Null input is rejected, so callers that need to write null must wrap this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("productCount")
        nullableIntAdapter.toJson(writer, value_.productCount)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("childCategories")
        nullableListOfRemoteCategoryAdapter.toJson(writer, value_.childCategories)
        writer.endObject()
    }
}
