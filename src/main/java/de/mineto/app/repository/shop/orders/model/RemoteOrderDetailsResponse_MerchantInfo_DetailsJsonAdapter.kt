/*
 * Maps RemoteOrderDetailsResponse.MerchantInfo.Details to and from a JSON object whose only
 * recognised key is displayName, which is not required. fromJson skips every other key and builds
 * Details from whatever was read, leaving displayName null when the key is absent.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteOrderDetailsResponse_MerchantInfo_DetailsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteOrderDetailsResponse.MerchantInfo.Details>() {
    private val options: JsonReader.Options = JsonReader.Options.of("displayName")
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "displayName")

    override fun toJson(writer: JsonWriter, value: RemoteOrderDetailsResponse.MerchantInfo.Details?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value.displayName)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemoteOrderDetailsResponse.MerchantInfo.Details {
        reader.beginObject()
        var displayName: String? = null
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                // The adapter's result is stored without a null check, so displayName stays
                // nullable from reading through construction.
                0 -> displayName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {} or {"other":1} the result is Details(null).
        return RemoteOrderDetailsResponse.MerchantInfo.Details(displayName)
    }

    /**
     * 69 is the exact length: 21 for the prefix, 47 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = StringBuilder(69).apply {
        append("GeneratedJsonAdapter(").append("RemoteOrderDetailsResponse.MerchantInfo.Details").
                append(')')
    }.toString()
}
