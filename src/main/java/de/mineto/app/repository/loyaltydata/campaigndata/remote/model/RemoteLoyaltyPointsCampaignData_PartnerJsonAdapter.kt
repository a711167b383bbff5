/*
 * Converts a partner JSON object with imageUrl, name and url to and from
 * RemoteLoyaltyPointsCampaignData.Partner. Only name is required; the two URLs may be absent or
 * null. fromJson fills locals by options index and builds the Partner after endObject. toJson
 * writes all three keys in order.
 */
package de.mineto.app.repository.loyaltydata.campaigndata.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteLoyaltyPointsCampaignData_PartnerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteLoyaltyPointsCampaignData.Partner>() {
    private val options: JsonReader.Options = JsonReader.Options.of("imageUrl", "name", "url")

    /**
     * This adapter serves the two optional URLs. name uses the separate stringAdapter, whose
     * result is null-checked so that a null name can throw.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(), "imageUrl"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(), "name"
    )

    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("RemoteLoyaltyPointsCampaignData.Partner")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteLoyaltyPointsCampaignData.Partner {
        var imageUrl: String? = null
        var name: String? = null
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Either an explicit null or a missing imageUrl key leaves the value null, so no
                // check follows.
                0 -> imageUrl = nullableStringAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "name", "name", reader
                )
                2 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only name can fail here. For example, {"name":"X"} yields a Partner with both URLs null.
        return RemoteLoyaltyPointsCampaignData.Partner(
            imageUrl = imageUrl,
            name = name ?: throw missingProperty("name", "name", reader),
            url = url
        )
    }

    /**
     * Null URLs are passed to the nullable adapter rather than skipped, so their keys are always
     * named.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyPointsCampaignData.Partner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
