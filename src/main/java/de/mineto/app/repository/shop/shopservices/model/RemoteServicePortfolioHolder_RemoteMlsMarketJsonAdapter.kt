/*
 * Maps a RemoteServicePortfolioHolder.RemoteMlsMarket to and from a JSON object with three
 * required string properties: wwIdent, displayName and zipCode. fromJson gathers each value in a
 * local variable, skips unknown keys, and builds the object only after endObject. toJson writes
 * all three properties in a fixed order.
 */
package de.mineto.app.repository.shop.shopservices.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteServicePortfolioHolder_RemoteMlsMarketJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteServicePortfolioHolder.RemoteMlsMarket>() {
    private val options: JsonReader.Options = JsonReader.Options.of("wwIdent", "displayName",
            "zipCode")

    /**
     * The adapter is requested under the name wwIdent, but this same instance also reads and
     * writes displayName and zipCode.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "wwIdent")

    override fun fromJson(reader: JsonReader):
            RemoteServicePortfolioHolder.RemoteMlsMarket {
        var wwIdent: String? = null
        var displayName: String? = null
        var zipCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the order in options: 0 is wwIdent, 1 is displayName and 2 is
            // zipCode. Any other key gives -1, and its name and value are both skipped so reading
            // continues with the next property.
            when (reader.selectName(options)) {
                0 -> wwIdent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wwIdent", "wwIdent", reader)
                1 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName", "displayName", reader)
                2 -> zipCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zipCode", "zipCode", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A value that is still null here was never present. For example, input
        // {"wwIdent":"a","zipCode":"1"} fails on displayName. The checks run in constructor order,
        // so only the first missing property is reported.
        return RemoteServicePortfolioHolder.RemoteMlsMarket(
                wwIdent ?: throw Util.missingProperty("wwIdent", "wwIdent", reader),
                displayName ?: throw Util.missingProperty("displayName", "displayName", reader),
                zipCode ?: throw Util.missingProperty("zipCode", "zipCode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteServicePortfolioHolder.RemoteMlsMarket?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wwIdent")
        stringAdapter.toJson(writer, value_.wwIdent)
        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("zipCode")
        stringAdapter.toJson(writer, value_.zipCode)
        writer.endObject()
    }

    override fun toString(): String = buildString(66) {
        append("GeneratedJsonAdapter(")
        append("RemoteServicePortfolioHolder.RemoteMlsMarket")
        append(')')
    }
}
