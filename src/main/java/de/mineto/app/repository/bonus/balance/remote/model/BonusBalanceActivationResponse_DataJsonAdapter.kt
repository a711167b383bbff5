/*
 * Reads and writes the Data part of a balance activation response, which wraps a single
 * BonusBalance object under the JSON key "overview" while the Kotlin property is named
 * bonusBalance. The nested object goes through the BonusBalance adapter that Moshi supplies. The
 * key is mandatory when reading, and a null Data is refused when writing.
 */
package de.mineto.app.repository.bonus.balance.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.io.IOException

public class BonusBalanceActivationResponse_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<BonusBalanceActivationResponse.Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of("overview")

    /**
     * This resolves the same BonusBalance type that BonusBalanceResponse.Data holds under the same
     * "overview" key.
     */
    private val bonusBalanceAdapter: JsonAdapter<BonusBalanceResponse.Data.BonusBalance> =
        moshi.adapter(BonusBalanceResponse.Data.BonusBalance::class.java, emptySet(),
            "bonusBalance")

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter,
        value_: BonusBalanceActivationResponse.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("overview")
        bonusBalanceAdapter.toJson(writer, value_.bonusBalance)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): BonusBalanceActivationResponse.Data {
        var bonusBalance: BonusBalanceResponse.Data.BonusBalance? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // "overview": null throws unexpectedNull, which reports both the property
                // bonusBalance and the JSON key overview.
                0 -> bonusBalance = bonusBalanceAdapter.fromJson(reader) ?:
                        throw unexpectedNull("bonusBalance", "overview", reader)
                -1 -> {
                    // Other keys are dropped. For example, a "configuration" object next to
                    // "overview" is skipped, because this Data type has no field for it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "overview" never appeared, this throws missingProperty instead of returning a Data
        // without a balance.
        return BonusBalanceActivationResponse.Data(bonusBalance ?:
        throw missingProperty("bonusBalance", "overview", reader))
    }

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("BonusBalanceActivationResponse.Data").append(')')
    }
}
