/*
 * Serialises RemoteOrderDetailsResponse.OptionalFee as a JSON object with a required string name
 * and a required int price, and parses it back. Parsing accepts the keys in any order, ignores
 * unknown ones and then demands both values before constructing the fee. Writing emits name first,
 * then price.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class RemoteOrderDetailsResponse_OptionalFeeJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteOrderDetailsResponse.OptionalFee>() {
    /**
     * selectName returns 0 for name and 1 for price; the when branches in fromJson rely on these
     * indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "price")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "price")

    override fun toJson(writer: JsonWriter, value: RemoteOrderDetailsResponse.OptionalFee?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("price")
        intAdapter.toJson(writer, value.price)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemoteOrderDetailsResponse.OptionalFee {
        reader.beginObject()
        var name: String? = null
        var price: Int? = null
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null from either adapter stops parsing with unexpectedNull instead of reaching
                // the constructor.
                0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                1 -> price = intAdapter.fromJson(reader) ?: throw unexpectedNull("price", "price", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"name":"x"} price is still null here, so missingProperty is thrown. When a key is
        // repeated, only its last value is kept.
        return RemoteOrderDetailsResponse.OptionalFee(name ?: throw missingProperty("name", "name", reader), price ?: throw missingProperty("price", "price", reader))
    }

    /**
     * 60 is the exact result length: 21 for the prefix, 38 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(60).apply {
        append("GeneratedJsonAdapter(").append("RemoteOrderDetailsResponse.OptionalFee").append(')')
    }.toString()
}
