/*
 * Converts RemoteLegalData to and from JSON objects with Moshi. All four URL keys are optional
 * strings. fromJson makes one pass over the object, matching each key against a fixed option list
 * and sending matched values through one shared string adapter. toJson writes the four keys back
 * in a fixed order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RemoteLegalDataJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteLegalData>() {
    /**
     * Index order here is what the when branches in fromJson rely on: defaultTermsUrl is 0 and
     * customDataProtectionUrl is 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("defaultTermsUrl", "defaultDataProtectionUrl", "customTermsUrl", "customDataProtectionUrl")
    /**
     * One adapter serves all four fields because each is a nullable String, so a JSON null just
     * leaves the field null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "defaultTermsUrl")

    override fun fromJson(reader: JsonReader): RemoteLegalData {
        var defaultTermsUrl: String? = null
        var defaultDataProtectionUrl: String? = null
        var customTermsUrl: String? = null
        var customDataProtectionUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for an unknown key without consuming it, so the name
                    // and then its value must both be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value, and an absent key stays null, so {}
                // yields four nulls.
                0 -> defaultTermsUrl = nullableStringAdapter.fromJson(reader)
                1 -> defaultDataProtectionUrl = nullableStringAdapter.fromJson(reader)
                2 -> customTermsUrl = nullableStringAdapter.fromJson(reader)
                3 -> customDataProtectionUrl = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RemoteLegalData(
                defaultTermsUrl,
                defaultDataProtectionUrl,
                customTermsUrl,
                customDataProtectionUrl
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteLegalData?) {
        // Passing null is rejected here instead of writing a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("defaultTermsUrl")
        nullableStringAdapter.toJson(writer, value_.defaultTermsUrl)
        writer.name("defaultDataProtectionUrl")
        nullableStringAdapter.toJson(writer, value_.defaultDataProtectionUrl)
        writer.name("customTermsUrl")
        nullableStringAdapter.toJson(writer, value_.customTermsUrl)
        writer.name("customDataProtectionUrl")
        nullableStringAdapter.toJson(writer, value_.customDataProtectionUrl)
        writer.endObject()
    }
    /**
     * 37 is the exact length of "GeneratedJsonAdapter(RemoteLegalData)": 21 + 15 + 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RemoteLegalData").append(')')
    }
}
