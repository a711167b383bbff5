/*
 * Converts the data part of a bonus balance response, where the JSON key "overview" feeds the
 * bonusBalance property and "configuration" feeds configuration, each through its own nested
 * adapter. Both keys are required. An explicit null fails as soon as it is read, and an absent key
 * fails only after the object closes, so a Data is built only when both values are present.
 * Writing emits "overview" and then "configuration", so a written object reads back under the same
 * keys.
 */
package de.mineto.app.repository.bonus.balance.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BonusBalanceResponse_DataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BonusBalanceResponse.Data>() {

    override fun fromJson(reader: JsonReader): BonusBalanceResponse.Data {
        reader.beginObject()

        var tmpBonusBalance: BonusBalanceResponse.Data.BonusBalance? = null
        var tmpConfiguration: BonusBalanceResponse.Data.BonusBalanceConfig? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tmpBonusBalance = bonusBalanceAdapter.fromJson(reader)
                    if (tmpBonusBalance == null) {
                        // The first argument is the property name and the second the JSON key, so
                        // the error can name both "bonusBalance" and "overview".
                        throw Util.unexpectedNull("bonusBalance", "overview", reader)
                    }
                }
                1 -> {
                    tmpConfiguration = bonusBalanceConfigAdapter.fromJson(reader)
                    if (tmpConfiguration == null) {
                        throw Util.unexpectedNull("configuration", "configuration", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Checked only after endObject because the keys may arrive in any order; a key that never
        // appeared is reported here as missing rather than as null.
        if (tmpBonusBalance == null) {
            throw Util.missingProperty("bonusBalance", "overview", reader)
        }
        if (tmpConfiguration == null) {
            throw Util.missingProperty("configuration", "configuration", reader)
        }
        return BonusBalanceResponse.Data(
                bonusBalance = tmpBonusBalance!!,
                configuration = tmpConfiguration!!
        )
    }

    override fun toJson(writer: JsonWriter, value_: BonusBalanceResponse.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("overview")
        bonusBalanceAdapter.toJson(writer, value_.bonusBalance)
        writer.name("configuration")
        bonusBalanceConfigAdapter.toJson(writer, value_.configuration)
        writer.endObject()
    }

    override fun toString(): String {
        // 47 is 21 prefix characters plus 25 for the type name plus the closing parenthesis.
        val sb = StringBuilder(47)
        sb.append("GeneratedJsonAdapter(").append("BonusBalanceResponse.Data").append(')')
        return sb.toString()
    }

    /**
     * The index order here must match the when branches in fromJson: 0 is "overview" and 1 is
     * "configuration".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("overview", "configuration")

    private val bonusBalanceAdapter: JsonAdapter<BonusBalanceResponse.Data.BonusBalance> = moshi.adapter(BonusBalanceResponse.Data.BonusBalance::class.java, emptySet(), "bonusBalance")
    private val bonusBalanceConfigAdapter: JsonAdapter<BonusBalanceResponse.Data.BonusBalanceConfig> = moshi.adapter(BonusBalanceResponse.Data.BonusBalanceConfig::class.java, emptySet(), "configuration")
}
