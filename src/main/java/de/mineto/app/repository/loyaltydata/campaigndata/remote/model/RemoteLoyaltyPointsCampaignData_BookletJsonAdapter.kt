/*
 * Converts a loyalty booklet JSON object to and from RemoteLoyaltyPointsCampaignData.Booklet,
 * handing each property to an adapter taken from Moshi once at construction. fromJson matches
 * names against the options table and keeps the values in locals. It builds the Booklet after
 * endObject, which is where the required properties are checked. toJson writes the seven keys in a
 * fixed order. The JSON key "redeemedProduct" feeds the product property, and every other key
 * matches its property name.
 */
package de.mineto.app.repository.loyaltydata.campaigndata.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteLoyaltyPointsCampaignData_BookletJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteLoyaltyPointsCampaignData.Booklet>() {
    /**
     * selectName returns the index in this list, so 0 is title and 6 is labeledPoints. Reordering
     * these names without renumbering the when branches would put values into the wrong
     * properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "statusDescription",
        "status",
        "redeemedProduct",
        "collectedPoints",
        "pointLimit",
        "labeledPoints"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(), "title"
    )

    /**
     * Product is the only property that may be null, so its result is stored without a null check.
     */
    private val nullableProductAdapter: JsonAdapter<RemoteLoyaltyPointsCampaignData.Product?> =
        moshi.adapter(
            RemoteLoyaltyPointsCampaignData.Product::class.java,
            emptySet<Annotation>(), "product"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet<Annotation>(), "collectedPoints"
    )

    private val labeledPointsAdapter: JsonAdapter<RemoteLoyaltyPointsCampaignData.Booklet.LabeledPoints> =
        moshi.adapter(
            RemoteLoyaltyPointsCampaignData.Booklet.LabeledPoints::class.java,
            emptySet<Annotation>(), "labeledPoints"
        )

    /**
     * Capacity 61 is the exact label length: 21 characters of opening text, 39 of type name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("RemoteLoyaltyPointsCampaignData.Booklet")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteLoyaltyPointsCampaignData.Booklet {
        // Null in these locals means the key has not been seen yet. A repeated key overwrites the
        // earlier value.
        var title: String? = null
        var statusDescription: String? = null
        var status: String? = null
        var product: RemoteLoyaltyPointsCampaignData.Product? = null
        var collectedPoints: Int? = null
        var pointLimit: Int? = null
        var labeledPoints: RemoteLoyaltyPointsCampaignData.Booklet.LabeledPoints? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required property fails at once, and the reader
                // supplies the location for the error.
                0 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "title", "title", reader
                )
                1 -> statusDescription = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "statusDescription", "statusDescription", reader
                )
                2 -> status = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "status", "status", reader
                )
                // Here a JSON null and an absent key both leave product null, and neither raises
                // an error.
                3 -> product = nullableProductAdapter.fromJson(reader)
                4 -> collectedPoints = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "collectedPoints", "collectedPoints", reader
                )
                5 -> pointLimit = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "pointLimit", "pointLimit", reader
                )
                6 -> labeledPoints = labeledPointsAdapter.fromJson(reader)
                    ?: throw unexpectedNull("labeledPoints", "labeledPoints", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping only the name would leave the reader on the value, so the next
                    // selectName would find no name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent required keys are caught only here, and the first one in constructor order
        // throws. For example, {"title":"A"} fails on statusDescription.
        return RemoteLoyaltyPointsCampaignData.Booklet(
            title = title ?: throw missingProperty("title", "title", reader),
            statusDescription = statusDescription
                ?: throw missingProperty("statusDescription", "statusDescription", reader),
            status = status ?: throw missingProperty("status", "status", reader),
            product = product,
            collectedPoints = collectedPoints
                ?: throw missingProperty("collectedPoints", "collectedPoints", reader),
            pointLimit = pointLimit ?: throw missingProperty("pointLimit", "pointLimit", reader),
            labeledPoints = labeledPoints
                ?: throw missingProperty("labeledPoints", "labeledPoints", reader)
        )
    }

    /**
     * A null Booklet is refused rather than written as JSON null, and the message points to
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyPointsCampaignData.Booklet?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("statusDescription")
        stringAdapter.toJson(writer, value_.statusDescription)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        // Writing product under "redeemedProduct" mirrors index 3 in options, so reading this
        // output back fills the same property.
        writer.name("redeemedProduct")
        nullableProductAdapter.toJson(writer, value_.product)
        writer.name("collectedPoints")
        intAdapter.toJson(writer, value_.collectedPoints)
        writer.name("pointLimit")
        intAdapter.toJson(writer, value_.pointLimit)
        writer.name("labeledPoints")
        labeledPointsAdapter.toJson(writer, value_.labeledPoints)
        writer.endObject()
    }
}
