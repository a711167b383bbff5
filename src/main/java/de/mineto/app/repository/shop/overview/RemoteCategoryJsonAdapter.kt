/*
 * Reads and writes RemoteCategory as a JSON object whose keys match its property names one to one.
 * fromJson stores each known value in a nullable local. Only after endObject does it check that
 * id, name, slug and imageUrl were present. productCount and childCategories stay null when they
 * are absent or null. childCategories holds the same type, so a category tree is read and written
 * as deeply as the JSON nests.
 */
package de.mineto.app.repository.shop.overview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class RemoteCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteCategory>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "slug",
        "productCount", "imageUrl", "childCategories")

    /**
     * One instance serves all four required string properties, even though it is requested under
     * the name id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * The boxed Int type lets this adapter read and write null for the count.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "productCount")

    private val nullableListOfRemoteCategoryAdapter:
            JsonAdapter<List<RemoteCategory>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, RemoteCategory::class.java),
        emptySet(), "childCategories")

    /**
     * The capacity hint 36 equals the result's length: 21 characters of prefix, 14 of class name
     * and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RemoteCategory").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteCategory {
        var id: String? = null
        var name: String? = null
        var slug: String? = null
        var productCount: Int? = null
        var imageUrl: String? = null
        var childCategories: List<RemoteCategory>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    slug = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
                }
                3 -> {
                    // There is no null check here, so a JSON null and an absent key both end as a
                    // null count and cannot be told apart afterwards.
                    productCount = this.nullableIntAdapter.fromJson(reader)
                }
                4 -> {
                    imageUrl = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
                }
                5 -> {
                    childCategories = this.nullableListOfRemoteCategoryAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are dropped, so extra fields in the response do not cause a
                    // failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"1","name":"A","slug":"a"} has no imageUrl. The loop finishes normally,
        // and this call then throws for imageUrl.
        return RemoteCategory(id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            slug ?: throw Util.missingProperty("slug", "slug", reader),
            productCount,
            imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
            childCategories)
    }

    override fun toJson(writer: JsonWriter, value: RemoteCategory?) {
        if (value == null) {
            // Only a null top-level value is rejected; wrapping the adapter with nullSafe() writes
            // JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)

        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)

        writer.name("slug")
        this.stringAdapter.toJson(writer, value.slug)

        // The writer's serializeNulls setting decides whether a null productCount or
        // childCategories is written as a key with null or left out.
        writer.name("productCount")
        this.nullableIntAdapter.toJson(writer, value.productCount)

        writer.name("imageUrl")
        this.stringAdapter.toJson(writer, value.imageUrl)

        writer.name("childCategories")
        this.nullableListOfRemoteCategoryAdapter.toJson(writer, value.childCategories)

        writer.endObject()
    }
}
