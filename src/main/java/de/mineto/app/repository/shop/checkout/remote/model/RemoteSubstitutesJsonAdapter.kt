/*
 * Converts between JSON objects and RemoteSubstitutes, a wrapper around a single required
 * lineItems list. The list type is built with Types.newParameterizedType, so Moshi returns an
 * adapter for a List of RemoteSubstituteLineItem. That adapter reads and writes each element with
 * the element type's own adapter.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteSubstitutesJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteSubstitutes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lineItems")

    /**
     * A raw List class would lose the element type. The parameterized type is what lets each
     * element be decoded as RemoteSubstituteLineItem.
     */
    private val listOfRemoteSubstituteLineItemAdapter: JsonAdapter<List<RemoteSubstituteLineItem>> =
        moshi.adapter<List<RemoteSubstituteLineItem>>(
            Types.newParameterizedType(
                List::class.java,
                RemoteSubstituteLineItem::class.java
            ), emptySet(), "lineItems"
        )

    /**
     * An empty array [] is accepted and gives an empty list. Only a null value or a missing
     * "lineItems" key fails. Any other top-level key is skipped.
     */
    override fun fromJson(reader: JsonReader): RemoteSubstitutes {
        var lineItems: List<RemoteSubstituteLineItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> lineItems = listOfRemoteSubstituteLineItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lineItems",
                    "lineItems", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteSubstitutes(
                lineItems = lineItems
                        ?: throw Util.missingProperty(
                                "lineItems", "lineItems",
                                reader
                        )
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteSubstitutes?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable" +
                        " values."
            )
        }
        writer.beginObject()
        writer.name("lineItems")
        // The whole list goes through the list adapter, which writes it as a JSON array.
        listOfRemoteSubstituteLineItemAdapter.toJson(writer, value_.lineItems)
        writer.endObject()
    }

    override fun toString(): String {
        // 39 = 21 prefix characters + 17 for the type name + 1 closing parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("RemoteSubstitutes").append(')')
        }
    }
}
