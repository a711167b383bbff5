/*
 * Reads and writes RemoteBasket.ServiceConfiguration, whose single required integer is
 * minimumOrderAmount, with Moshi. fromJson skips every other key. It fails with unexpectedNull on
 * an explicit null and with missingProperty if the key never appears. toJson writes only that one
 * key.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteBasket_ServiceConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteBasket.ServiceConfiguration>() {

    private val options: JsonReader.Options = JsonReader.Options.of("minimumOrderAmount")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "minimumOrderAmount"
    )

    /**
     * Capacity 55 matches the result: 21 characters of prefix, 33 of type name and 1 closing
     * parenthesis.
     */
    override fun toString(): String =
        buildString(55) { append("GeneratedJsonAdapter(").append("RemoteBasket.ServiceConfiguration").append(')') }

    override fun fromJson(reader: JsonReader): RemoteBasket.ServiceConfiguration {
        var minimumOrderAmount: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // With a single option, selectName yields only 0 or -1; if the key repeats, its
                // last value is kept.
                0 -> minimumOrderAmount = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("minimumOrderAmount", "minimumOrderAmount", reader)
            }
        }
        reader.endObject()

        // For an object such as {"other":1}, the loop only skips, minimumOrderAmount stays null,
        // and construction throws missingProperty.
        return RemoteBasket.ServiceConfiguration(
            minimumOrderAmount = minimumOrderAmount
                ?: throw missingProperty("minimumOrderAmount", "minimumOrderAmount", reader)
        )
    }

    /**
     * Null input throws before any output is written.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteBasket.ServiceConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("minimumOrderAmount")
        intAdapter.toJson(writer, value_.minimumOrderAmount)
        writer.endObject()
    }
}
