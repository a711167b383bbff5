/*
 * Converts the Data part of a bonus program subscription response to and from JSON, where the
 * Kotlin property bonusAccountResponse sits under the JSON key "loyaltyAccount". Both directions
 * pass the nested object to a BonusAccountResponse adapter that the shared Moshi instance supplies
 * when this adapter is built. Reading fails if the key is absent or its value is null. Writing
 * refuses a null Data.
 */
package de.mineto.app.repository.bonus.account.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.io.IOException

public class SubscribeToBonusProgramResponse_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubscribeToBonusProgramResponse.Data>() {
    /**
     * Holds the single expected key, so selectName returns 0 for "loyaltyAccount" and -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("loyaltyAccount")

    private val bonusAccountResponseAdapter:
            JsonAdapter<SubscribeToBonusProgramResponse.Data.BonusAccountResponse> =
        moshi.adapter(
            SubscribeToBonusProgramResponse.Data.BonusAccountResponse::class.java,
            emptySet(), "bonusAccountResponse")

    @Throws(IOException::class)
    public override fun fromJson(reader: JsonReader): SubscribeToBonusProgramResponse.Data {
        // This stays null until the key is read, which lets the check after the loop tell a
        // missing key from a present one. If the key appears twice, the later value wins.
        var bonusAccountResponse: SubscribeToBonusProgramResponse.Data.BonusAccountResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bonusAccountResponse = bonusAccountResponseAdapter.fromJson(reader)
                    ?: throw unexpectedNull("bonusAccountResponse", "loyaltyAccount",
                        reader)
                -1 -> {
                    // Unknown keys are dropped with their values, so an object such as
                    // {"loyaltyAccount":{...},"other":1} still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without the key, such as {}, throws missingProperty, which names both the
        // Kotlin property and the JSON key.
        return SubscribeToBonusProgramResponse.Data(bonusAccountResponse
            ?: throw missingProperty("bonusAccountResponse", "loyaltyAccount", reader))
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SubscribeToBonusProgramResponse.Data?):
            Unit {
        if (value_ == null) {
            // Null input is rejected here, so callers that must write null need to wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loyaltyAccount")
        bonusAccountResponseAdapter.toJson(writer, value_.bonusAccountResponse)
        writer.endObject()
    }

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("SubscribeToBonusProgramResponse.Data")
            .append(')')
    }
}
