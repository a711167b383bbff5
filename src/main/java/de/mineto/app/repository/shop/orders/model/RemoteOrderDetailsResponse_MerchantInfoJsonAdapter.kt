/*
 * Converts RemoteOrderDetailsResponse.MerchantInfo to and from a JSON object with the keys name
 * and details, neither of which is required. Neither value is null-checked: a missing key leaves
 * its field null, and whatever the adapter returns is stored as is. details is delegated to the
 * Details adapter that Moshi resolves.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteOrderDetailsResponse_MerchantInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteOrderDetailsResponse.MerchantInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "details")
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableDetailsAdapter: JsonAdapter<RemoteOrderDetailsResponse.MerchantInfo.Details> = moshi.adapter(RemoteOrderDetailsResponse.MerchantInfo.Details::class.java, emptySet(), "details")

    override fun toJson(writer: JsonWriter, value: RemoteOrderDetailsResponse.MerchantInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        // Null fields are handed to the adapters as they are, so how they appear in the output
        // depends on those adapters and on the writer's settings.
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("details")
        nullableDetailsAdapter.toJson(writer, value.details)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemoteOrderDetailsResponse.MerchantInfo {
        reader.beginObject()
        var name: String? = null
        var details: RemoteOrderDetailsResponse.MerchantInfo.Details? = null
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                // Whatever the adapter returns, null included, is stored; a missing key also
                // leaves name null.
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> details = nullableDetailsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both arguments may be null, so an empty object {} yields a MerchantInfo with neither a
        // name nor details.
        return RemoteOrderDetailsResponse.MerchantInfo(name, details)
    }

    /**
     * 61 is the exact length: 21 for the prefix, 39 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = StringBuilder(61).apply {
        append("GeneratedJsonAdapter(").append("RemoteOrderDetailsResponse.MerchantInfo").append(')')
    }.toString()
}
