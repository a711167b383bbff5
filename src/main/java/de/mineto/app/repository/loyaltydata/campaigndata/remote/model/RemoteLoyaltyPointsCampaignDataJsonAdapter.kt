/*
 * Moshi adapter that converts RemoteLoyaltyPointsCampaignData to and from a JSON object. fromJson
 * accepts keys in any order, matches them against options, skips unknown ones and builds the model
 * after the closing brace. Only booklets is required: an explicit null or a missing key both
 * throw. toJson writes the four keys in fixed order, using loyaltyAccountId as the JSON name for
 * loyaltyPointsId. Booklets and campaign go through adapters resolved from the same Moshi
 * instance.
 */
package de.mineto.app.repository.loyaltydata.campaigndata.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteLoyaltyPointsCampaignDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteLoyaltyPointsCampaignData>() {
    /**
     * Positions in this list are the indices matched in fromJson: 0 loyaltyAccountId, 1 booklets,
     * 2 campaign, 3 nextCampaignStartDate.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("loyaltyAccountId", "booklets", "campaign", "nextCampaignStartDate")

    /**
     * Shared by loyaltyAccountId and nextCampaignStartDate, where a JSON null yields null without
     * error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "loyaltyPointsId")

    /**
     * Types.newParameterizedType builds List<Booklet>, so Moshi can supply a collection adapter
     * that uses the Booklet element adapter.
     */
    private val listOfBookletAdapter: JsonAdapter<List<RemoteLoyaltyPointsCampaignData.Booklet>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RemoteLoyaltyPointsCampaignData.Booklet::class.java),
            emptySet(),
            "booklets"
        )

    private val nullableCampaignAdapter: JsonAdapter<RemoteLoyaltyPointsCampaignData.Campaign?> =
        moshi.adapter(RemoteLoyaltyPointsCampaignData.Campaign::class.java, emptySet(), "campaign")

    override fun fromJson(reader: JsonReader): RemoteLoyaltyPointsCampaignData {
        reader.beginObject()
        var loyaltyPointsId: String? = null
        var booklets: List<RemoteLoyaltyPointsCampaignData.Booklet>? = null
        var campaign: RemoteLoyaltyPointsCampaignData.Campaign? = null
        var nextCampaignStartDate: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> loyaltyPointsId = nullableStringAdapter.fromJson(reader)
                1 -> booklets = listOfBookletAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("booklets", "booklets", reader)
                2 -> campaign = nullableCampaignAdapter.fromJson(reader)
                3 -> nextCampaignStartDate = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // campaign and the two strings stay null when their keys are missing, so {"booklets":[]}
        // gives a model with an empty list and nulls in every other property.
        return RemoteLoyaltyPointsCampaignData(
            loyaltyPointsId = loyaltyPointsId,
            booklets = booklets ?: throw Util.missingProperty("booklets", "booklets", reader),
            campaign = campaign,
            nextCampaignStartDate = nextCampaignStartDate
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyPointsCampaignData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loyaltyAccountId")
        nullableStringAdapter.toJson(writer, value_.loyaltyPointsId)
        writer.name("booklets")
        listOfBookletAdapter.toJson(writer, value_.booklets)
        writer.name("campaign")
        nullableCampaignAdapter.toJson(writer, value_.campaign)
        writer.name("nextCampaignStartDate")
        nullableStringAdapter.toJson(writer, value_.nextCampaignStartDate)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(53).append("GeneratedJsonAdapter(").append("RemoteLoyaltyPointsCampaignData")
            .append(')').toString()
}
