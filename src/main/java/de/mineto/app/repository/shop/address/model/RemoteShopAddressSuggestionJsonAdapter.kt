/*
 * Converts RemoteShopAddressSuggestion to and from JSON with Moshi. fromJson reads six wire keys
 * through one nullable string adapter and calls the constructor directly, because every property
 * is nullable and none relies on a default. toJson writes the same keys back.
 */
package de.mineto.app.repository.shop.address.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteShopAddressSuggestionJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteShopAddressSuggestion>() {
    /**
     * Indices 0 to 5 match the when branches in fromJson; housenumber and postcode are all
     * lowercase on the wire, unlike the property names, and keys must match that casing exactly.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "street",
        "housenumber",
        "city",
        "postcode",
        "state",
        "country"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "street"
    )

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("RemoteShopAddressSuggestion").append(')')
    }

    /**
     * An absent key leaves its property null, the same result as an explicit JSON null, and a
     * repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): RemoteShopAddressSuggestion {
        reader.beginObject()
        var street: String? = null
        var houseNumber: String? = null
        var city: String? = null
        var postCode: String? = null
        var state: String? = null
        var country: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> street = nullableStringAdapter.fromJson(reader)
                1 -> houseNumber = nullableStringAdapter.fromJson(reader)
                2 -> city = nullableStringAdapter.fromJson(reader)
                3 -> postCode = nullableStringAdapter.fromJson(reader)
                4 -> state = nullableStringAdapter.fromJson(reader)
                5 -> country = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RemoteShopAddressSuggestion(
            street = street,
            houseNumber = houseNumber,
            city = city,
            postCode = postCode,
            state = state,
            country = country,
        )
    }

    /**
     * A null value_ throws, so wrap the adapter with nullSafe to allow null suggestions; keys are
     * written in the same order as the options table.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteShopAddressSuggestion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("street")
        nullableStringAdapter.toJson(writer, value_.street)
        writer.name("housenumber")
        nullableStringAdapter.toJson(writer, value_.houseNumber)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("postcode")
        nullableStringAdapter.toJson(writer, value_.postCode)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.endObject()
    }
}
