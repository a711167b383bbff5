/*
 * Converts RemoteServicePortfolioHolder.Data to and from a JSON object with one required
 * servicePortfolio key, delegating the nested value to Moshi's adapter for RemoteServicePortfolio.
 * Unlike the holder adapter, reading rejects both a null value and a missing key, each with an
 * exception from Moshi's Util naming the property and reader path.
 */
package de.mineto.app.repository.shop.shopservices.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteServicePortfolioHolder_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteServicePortfolioHolder.Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of("servicePortfolio")

    private val remoteServicePortfolioAdapter:
        JsonAdapter<RemoteServicePortfolioHolder.RemoteServicePortfolio> = moshi.adapter(RemoteServicePortfolioHolder.RemoteServicePortfolio::class.java, emptySet(),
        "servicePortfolio")

    override fun fromJson(reader: JsonReader): RemoteServicePortfolioHolder.Data {
        var servicePortfolio: RemoteServicePortfolioHolder.RemoteServicePortfolio? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here fails at once, because Data.servicePortfolio is non-null.
                    servicePortfolio = remoteServicePortfolioAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("servicePortfolio", "servicePortfolio", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped, so they cannot satisfy the required property.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A value still null after the loop means the key never appeared; for example {"other":1}
        // is skipped and then fails here.
        return RemoteServicePortfolioHolder.Data(
                servicePortfolio = servicePortfolio ?: throw Util.missingProperty("servicePortfolio",
                "servicePortfolio", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteServicePortfolioHolder.Data?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("servicePortfolio")
        // Only the one key is written; unknown keys seen while reading are not kept.
        remoteServicePortfolioAdapter.toJson(writer, value.servicePortfolio)
        writer.endObject()
    }

    override fun toString(): String =
            buildString(55) {
      append("GeneratedJsonAdapter(").append("RemoteServicePortfolioHolder.Data").append(')')
    }
}
