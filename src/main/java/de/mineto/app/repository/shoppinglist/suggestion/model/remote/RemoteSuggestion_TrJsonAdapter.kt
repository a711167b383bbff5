/*
 * Converts RemoteSuggestion.Tr to and from a JSON object of seven required string fields, from id
 * through savingsPercent. Reading walks the object once, storing each recognised key's string in a
 * nullable local and skipping other keys, then checks all seven and builds the value. Writing
 * emits the seven keys in a fixed order. Price and the savings fields are read as strings, with no
 * parsing here.
 */
package de.mineto.app.repository.shoppinglist.suggestion.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteSuggestion_TrJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteSuggestion.Tr>() {
    /**
     * Indices 0 to 6 follow this order and must stay in step with the when branches; one string
     * adapter serves every field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id","merchantName","merchantType","name","price","savingsAmount","savingsPercent"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(RemoteSuggestion.Tr)"

    override fun fromJson(reader: JsonReader): RemoteSuggestion.Tr {
        var id: String? = null
        var merchantName: String? = null
        var merchantType: String? = null
        var name: String? = null
        var price: String? = null
        var savingsAmount: String? = null
        var savingsPercent: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // -1 covers unknown keys, and for a duplicated known key the last value wins.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // Each branch throws on an explicit null value before storing anything.
                0 -> { id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader) }
                1 -> { merchantName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("merchantName", "merchantName", reader) }
                2 -> { merchantType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("merchantType", "merchantType", reader) }
                3 -> { name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader) }
                4 -> { price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader) }
                5 -> { savingsAmount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("savingsAmount", "savingsAmount", reader) }
                6 -> { savingsPercent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("savingsPercent", "savingsPercent", reader) }
            }
        }
        reader.endObject()

        // Checks run in declaration order, so with both name and price absent the error names
        // name.
        return RemoteSuggestion.Tr(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            merchantName = merchantName ?: throw Util.missingProperty("merchantName", "merchantName", reader),
            merchantType = merchantType ?: throw Util.missingProperty("merchantType", "merchantType", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            price = price ?: throw Util.missingProperty("price", "price", reader),
            savingsAmount = savingsAmount ?: throw Util.missingProperty("savingsAmount", "savingsAmount", reader),
            savingsPercent = savingsPercent ?: throw Util.missingProperty("savingsPercent", "savingsPercent", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteSuggestion.Tr?) {
        // Passing null throws, so callers that need null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value_.id)
        writer.name("merchantName"); stringAdapter.toJson(writer, value_.merchantName)
        writer.name("merchantType"); stringAdapter.toJson(writer, value_.merchantType)
        writer.name("name"); stringAdapter.toJson(writer, value_.name)
        writer.name("price"); stringAdapter.toJson(writer, value_.price)
        writer.name("savingsAmount"); stringAdapter.toJson(writer, value_.savingsAmount)
        // Every key is written, even when its string is empty.
        writer.name("savingsPercent"); stringAdapter.toJson(writer, value_.savingsPercent)
        writer.endObject()
    }
}
