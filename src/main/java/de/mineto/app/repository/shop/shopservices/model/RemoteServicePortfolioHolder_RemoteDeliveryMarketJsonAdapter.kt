/*
 * Converts a RemoteServicePortfolioHolder.RemoteDeliveryMarket to and from a JSON object that
 * holds a single required wwIdent string, using Moshi's streaming JsonReader and JsonWriter.
 */
package de.mineto.app.repository.shop.shopservices.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteServicePortfolioHolder_RemoteDeliveryMarketJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteServicePortfolioHolder.RemoteDeliveryMarket>() {
    /**
     * Position in this list is the index selectName returns, so branch 0 below means wwIdent;
     * reordering names here without changing the branches would store values under the wrong
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("wwIdent")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "wwIdent")

    override fun fromJson(reader: JsonReader):
            RemoteServicePortfolioHolder.RemoteDeliveryMarket {
        // Stays null until the key is seen, so null after the loop means the key was absent, which
        // missingProperty reports. An explicit JSON null is rejected earlier by unexpectedNull,
        // and a repeated key keeps its last value.
        var wwIdent: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> wwIdent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wwIdent", "wwIdent", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteServicePortfolioHolder.RemoteDeliveryMarket(
                wwIdent ?: throw Util.missingProperty("wwIdent", "wwIdent", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
            value_: RemoteServicePortfolioHolder.RemoteDeliveryMarket?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wwIdent")
        stringAdapter.toJson(writer, value_.wwIdent)
        writer.endObject()
    }

    override fun toString(): String = buildString(71) {
        append("GeneratedJsonAdapter(")
        append("RemoteServicePortfolioHolder.RemoteDeliveryMarket")
        append(')')
    }
}
