/*
 * Maps a campaign JSON object to RemoteLoyaltyPointsCampaignData.Campaign and back. Five string
 * properties share one String adapter, partner goes to a Partner adapter and products to a
 * List<Product> adapter, each looked up from Moshi once in the constructor. fromJson collects
 * values by options index, skips unknown keys and requires all seven properties, none of which may
 * be null. toJson emits them in declaration order.
 */
package de.mineto.app.repository.loyaltydata.campaigndata.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteLoyaltyPointsCampaignData_CampaignJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteLoyaltyPointsCampaignData.Campaign>() {
    /**
     * Indices follow this list: title is 0, partner is 4 and products is 6. The when branches in
     * fromJson must stay aligned with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "description",
        "overline",
        "imageUrl",
        "partner",
        "info",
        "products"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(), "title"
    )

    private val partnerAdapter: JsonAdapter<RemoteLoyaltyPointsCampaignData.Partner> =
        moshi.adapter(
            RemoteLoyaltyPointsCampaignData.Partner::class.java,
            emptySet<Annotation>(), "partner"
        )

    /**
     * Types.newParameterizedType builds the List<Product> type so that Moshi sees the element
     * type. A plain List class literal would lose it to erasure.
     */
    private val listOfProductAdapter: JsonAdapter<List<RemoteLoyaltyPointsCampaignData.Product>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RemoteLoyaltyPointsCampaignData.Product::class.java
            ),
            emptySet<Annotation>(), "products"
        )

    /**
     * The capacity 62 is 21 characters of opening text, 40 of type name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("RemoteLoyaltyPointsCampaignData.Campaign")
            .append(')')
    }

    /**
     * Every property is required. An explicit null throws unexpectedNull during the loop, while an
     * absent key throws missingProperty only after endObject.
     */
    override fun fromJson(reader: JsonReader): RemoteLoyaltyPointsCampaignData.Campaign {
        var title: String? = null
        var description: String? = null
        var overline: String? = null
        var imageUrl: String? = null
        var partner: RemoteLoyaltyPointsCampaignData.Partner? = null
        var info: String? = null
        var products: List<RemoteLoyaltyPointsCampaignData.Product>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "title", "title", reader
                )
                1 -> description = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "description", "description", reader
                )
                2 -> overline = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "overline", "overline", reader
                )
                3 -> imageUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "imageUrl", "imageUrl", reader
                )
                // Partner is parsed by whatever adapter Moshi supplied for that type. A null
                // result from it is treated like a JSON null and rejected.
                4 -> partner = partnerAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "partner", "partner", reader
                )
                5 -> info = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "info", "info", reader
                )
                // An empty array gives an empty list, which passes; only null or absence fails.
                6 -> products = listOfProductAdapter.fromJson(reader)
                    ?: throw unexpectedNull("products", "products", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consuming the value as well keeps the reader on the next name for the
                    // following selectName.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The first absent key in constructor order is the one reported. A campaign lacking both
        // info and products fails on info.
        return RemoteLoyaltyPointsCampaignData.Campaign(
            title = title ?: throw missingProperty("title", "title", reader),
            description = description ?: throw missingProperty("description", "description", reader),
            overline = overline ?: throw missingProperty("overline", "overline", reader),
            imageUrl = imageUrl ?: throw missingProperty("imageUrl", "imageUrl", reader),
            partner = partner ?: throw missingProperty("partner", "partner", reader),
            info = info ?: throw missingProperty("info", "info", reader),
            products = products ?: throw missingProperty("products", "products", reader)
        )
    }

    /**
     * A null Campaign is rejected rather than written as JSON null. Wrap the adapter with
     * nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyPointsCampaignData.Campaign?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("overline")
        stringAdapter.toJson(writer, value_.overline)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("partner")
        partnerAdapter.toJson(writer, value_.partner)
        writer.name("info")
        stringAdapter.toJson(writer, value_.info)
        writer.name("products")
        listOfProductAdapter.toJson(writer, value_.products)
        writer.endObject()
    }
}
