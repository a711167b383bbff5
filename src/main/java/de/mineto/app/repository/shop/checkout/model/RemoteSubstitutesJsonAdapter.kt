/*
 * Converts RemoteSubstitutes to and from a JSON object with one optional lineItems array. The
 * array's elements are handled by the RemoteLineItem adapter that Moshi supplies for the list
 * type.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteSubstitutesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteSubstitutes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lineItems")

    /**
     * Types.newParameterizedType builds List<RemoteLineItem>, so Moshi picks a list adapter that
     * reads each element as a RemoteLineItem rather than as a raw list.
     */
    private val nullableListOfRemoteLineItemAdapter: JsonAdapter<List<RemoteLineItem>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteLineItem::class.java), emptySet(), "lineItems")

    override fun fromJson(reader: JsonReader): RemoteSubstitutes {
        var lineItems: List<RemoteLineItem>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null or absent lineItems stays null and is not turned into an empty list. An
                // empty array gives an empty list.
                0 -> lineItems = nullableListOfRemoteLineItemAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RemoteSubstitutes(
                lineItems = lineItems)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteSubstitutes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("lineItems")
        nullableListOfRemoteLineItemAdapter.toJson(writer, value_.lineItems)

        writer.endObject()
    }

    /**
     * The capacity 39 is 21 prefix characters, 17 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("RemoteSubstitutes").append(')') }
}
