/*
 * Reads and writes RemoteMerchant as a JSON object in which only termsUrl is required. The three
 * nullable strings share one adapter and are stored as found, whether null or absent. termsUrl
 * uses a separate adapter, and a null result becomes an error; if the key is absent, that is
 * reported after the object closes. toJson writes all four keys in a fixed order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RemoteMerchantJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMerchant>() {
    /**
     * The position of each name is its branch index in fromJson, so reordering this list means
     * renumbering the when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dataProtectionUrl",
            "displayName", "merchantName", "termsUrl")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "dataProtectionUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "termsUrl")

    override fun fromJson(reader: JsonReader): RemoteMerchant {
        reader.beginObject()
        var dataProtectionUrl: String? = null
        var displayName: String? = null
        var merchantName: String? = null
        var termsUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dataProtectionUrl = nullableStringAdapter.fromJson(reader)
                1 -> displayName = nullableStringAdapter.fromJson(reader)
                2 -> merchantName = nullableStringAdapter.fromJson(reader)
                3 -> {
                    // Both {"termsUrl":null} and an object without termsUrl fail: the first here
                    // with unexpectedNull, the second after endObject with missingProperty.
                    termsUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("termsUrl", "termsUrl",
                        reader)
                }
                -1 -> {
                    // selectName does not consume an unmatched name, so the name and its value are
                    // skipped here to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteMerchant(
            dataProtectionUrl = dataProtectionUrl,
            displayName = displayName,
            merchantName = merchantName,
            termsUrl = termsUrl ?: throw Util.missingProperty("termsUrl", "termsUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteMerchant?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dataProtectionUrl")
        nullableStringAdapter.toJson(writer, value.dataProtectionUrl)
        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value.displayName)
        writer.name("merchantName")
        nullableStringAdapter.toJson(writer, value.merchantName)
        writer.name("termsUrl")
        stringAdapter.toJson(writer, value.termsUrl)
        writer.endObject()
    }

    /**
     * 36 is the label's length: 21 + 14 + 1 characters.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RemoteMerchant").append(')') }
}
