/*
 * Maps a product JSON object of eight required properties to
 * RemoteLoyaltyPointsCampaignData.Product and back: five strings, two string lists and one
 * boolean. Each kind uses one adapter from Moshi, shared by the properties of that kind. fromJson
 * reads keys by options index, ignores unknown keys and builds the Product only after the whole
 * object is consumed. toJson writes the eight keys in declaration order.
 */
package de.mineto.app.repository.loyaltydata.campaigndata.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteLoyaltyPointsCampaignData_ProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteLoyaltyPointsCampaignData.Product>() {
    /**
     * selectName yields the index in this list, from 0 for id to 7 for isAvailable, matching the
     * when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "subtitle",
        "overline",
        "description",
        "images",
        "signets",
        "isAvailable"
    )

    /**
     * One String adapter covers id, title, subtitle, overline and description.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(), "id"
    )

    /**
     * This is parameterized as List<String> so that the element type reaches Moshi. images and
     * signets both use it.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ),
        emptySet<Annotation>(), "images"
    )

    /**
     * This adapter reads isAvailable, and a null result is rejected in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet<Annotation>(), "isAvailable"
    )

    /**
     * The capacity 61 is 21 characters of opening text, 39 of type name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("RemoteLoyaltyPointsCampaignData.Product")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteLoyaltyPointsCampaignData.Product {
        // Null in these locals means the key has not been seen yet. A repeated key overwrites the
        // earlier value.
        var id: String? = null
        var title: String? = null
        var subtitle: String? = null
        var overline: String? = null
        var description: String? = null
        var images: List<String>? = null
        var signets: List<String>? = null
        var isAvailable: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "id", "id", reader
                )
                1 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "title", "title", reader
                )
                2 -> subtitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "subtitle", "subtitle", reader
                )
                3 -> overline = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "overline", "overline", reader
                )
                4 -> description = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "description", "description", reader
                )
                // An empty images array is accepted as an empty list; only null or a missing key
                // fails.
                5 -> images = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "images", "images", reader
                )
                6 -> signets = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "signets", "signets", reader
                )
                // A JSON null for isAvailable throws at once instead of defaulting to false.
                7 -> isAvailable = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "isAvailable", "isAvailable", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including a nested object or array, so
                    // an unknown key with structured content is passed over too.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported one at a time in constructor order, so an object with only id
        // fails on title.
        return RemoteLoyaltyPointsCampaignData.Product(
            id = id ?: throw missingProperty("id", "id", reader),
            title = title ?: throw missingProperty("title", "title", reader),
            subtitle = subtitle ?: throw missingProperty("subtitle", "subtitle", reader),
            overline = overline ?: throw missingProperty("overline", "overline", reader),
            description = description ?: throw missingProperty("description", "description", reader),
            images = images ?: throw missingProperty("images", "images", reader),
            signets = signets ?: throw missingProperty("signets", "signets", reader),
            isAvailable = isAvailable ?: throw missingProperty("isAvailable", "isAvailable", reader)
        )
    }

    /**
     * A null Product is refused with a NullPointerException rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyPointsCampaignData.Product?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.name("overline")
        stringAdapter.toJson(writer, value_.overline)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("images")
        listOfStringAdapter.toJson(writer, value_.images as List<String>)
        writer.name("signets")
        listOfStringAdapter.toJson(writer, value_.signets as List<String>)
        writer.name("isAvailable")
        booleanAdapter.toJson(writer, value_.isAvailable)
        writer.endObject()
    }
}
