/*
 * Converts between a JSON object with string keys id and paybackNumber and a Card, using one
 * shared String adapter. Reading matches names by index against the options table, skips unknown
 * keys and builds the Card only after the object ends. Writing emits both keys in a fixed order.
 */
package de.mineto.app.repository.shop.purchases.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class RemoteCombinedEbonResponse_Data_EbonResponse_AvailableFilter_CardJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteCombinedEbonResponse.Data.EbonResponse.AvailableFilter.Card>() {
    /**
     * Position 0 is id and position 1 is paybackNumber, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "paybackNumber")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): RemoteCombinedEbonResponse.Data.EbonResponse.AvailableFilter.Card {
        var id: String? = null
        var paybackNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws immediately, while an absent key throws only
                // when the Card is built.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> paybackNumber = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paybackNumber", "paybackNumber", reader)
                -1 -> {
                    // Unknown keys are skipped with their values, so
                    // {"id":"a","extra":1,"paybackNumber":"b"} still yields Card("a", "b").
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both locals must be non-null here; a missing key throws with the property name and the
        // reader's path.
        return RemoteCombinedEbonResponse.Data.EbonResponse.AvailableFilter.Card(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            paybackNumber = paybackNumber ?: throw Util.missingProperty("paybackNumber", "paybackNumber", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteCombinedEbonResponse.Data.EbonResponse.AvailableFilter.Card?) {
        // Writing a null Card throws instead of emitting JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("paybackNumber")
        stringAdapter.toJson(writer, value.paybackNumber)
        writer.endObject()
    }

    /**
     * Only labels this adapter by its target type; the number is the builder's initial capacity.
     */
    override fun toString(): String = buildString(87) {
        append("GeneratedJsonAdapter(")
            .append("RemoteCombinedEbonResponse.Data.EbonResponse.AvailableFilter.Card")
            .append(')')
    }
}
