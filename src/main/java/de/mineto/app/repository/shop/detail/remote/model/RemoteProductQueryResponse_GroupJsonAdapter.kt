/*
 * Converts the Group part of a product query response between JSON and Kotlin through Moshi.
 * fromJson reads the object's keys in any order and keeps each known value in a local variable. It
 * builds the Group only after the closing brace, so a missing required key is reported at the end.
 * toJson writes all five keys in a fixed order. Both methods reuse adapters that the constructor
 * gets once from the given Moshi instance.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import de.mineto.app.repository.shop.detail.remote.model.RemoteProductQueryResponse.Group

class RemoteProductQueryResponse_GroupJsonAdapter(moshi: Moshi) : JsonAdapter<Group>() {
    /**
     * The position of each name here is the branch number that selectName returns in fromJson, so
     * reordering or inserting names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productId", "canonicalPath",
        "listingId", "availability", "discriminatorValue")
    /**
     * Shared by productId, canonicalPath and discriminatorValue; the field name passed is only the
     * first field that uses it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "productId")
    /**
     * Only listingId may be null, so it alone uses this adapter and has no null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "listingId")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "availability")

    override fun fromJson(reader: JsonReader): Group {
        var productId: String? = null
        var canonicalPath: String? = null
        var listingId: String? = null
        var availability: Boolean? = null
        var discriminatorValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options without consuming it, which is why
            // that branch calls skipName before skipValue; a repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here through unexpectedNull,
                // while an absent key is caught after the loop through missingProperty; for
                // example {"productId": null} fails on this line.
                0 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
                    "productId", reader)
                1 -> canonicalPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canonicalPath",
                    "canonicalPath", reader)
                // A null value and an absent key both leave listingId null, and Group receives
                // null.
                2 -> listingId = nullableStringAdapter.fromJson(reader)
                3 -> availability = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "availability", "availability", reader)
                4 -> discriminatorValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "discriminatorValue", "discriminatorValue", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated left to right, so when several required fields are missing the
        // error names productId first.
        return Group(
            productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
            canonicalPath = canonicalPath ?: throw Util.missingProperty("canonicalPath", "canonicalPath", reader),
            listingId = listingId,
            availability = availability ?: throw Util.missingProperty("availability", "availability", reader),
            discriminatorValue = discriminatorValue ?: throw Util.missingProperty("discriminatorValue",
                "discriminatorValue", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Group?) {
        // The adapter rejects null outright; callers that need null handling must wrap it with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)
        writer.name("canonicalPath")
        stringAdapter.toJson(writer, value.canonicalPath)
        writer.name("listingId")
        // A null listingId is handed to the writer, which writes null or drops the key depending
        // on its serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.listingId)
        writer.name("availability")
        booleanAdapter.toJson(writer, value.availability)
        writer.name("discriminatorValue")
        stringAdapter.toJson(writer, value.discriminatorValue)
        writer.endObject()
    }

    /**
     * Capacity 54 is the exact label length: 21 characters for GeneratedJsonAdapter( plus 32 for
     * RemoteProductQueryResponse.Group plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("RemoteProductQueryResponse.Group").append(')')
    }
}
