/*
 * Converts the bonus balance configuration, two integer thresholds under the keys
 * "lowerActivationThreshold" and "upperActivationThreshold", with one Int adapter serving both.
 * Reading tolerates any key order and extra keys but rejects a null or missing threshold, so a
 * successful parse always yields two non-null Ints. No relation between the two values is checked:
 * a lower threshold of 50 with an upper of 10 is accepted as it stands. Writing emits the lower
 * threshold first, then the upper.
 */
package de.mineto.app.repository.bonus.balance.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BonusBalanceResponse_Data_BonusBalanceConfigJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BonusBalanceResponse.Data.BonusBalanceConfig>() {

    override fun fromJson(reader: JsonReader): BonusBalanceResponse.Data.BonusBalanceConfig {
        reader.beginObject()

        var tmpLowerActivationThreshold: Int? = null
        var tmpUpperActivationThreshold: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If the Int adapter yields null for this value, the read stops at once with
                    // an error naming the key instead of storing the null.
                    tmpLowerActivationThreshold = intAdapter.fromJson(reader)
                    if (tmpLowerActivationThreshold == null) {
                        throw Util.unexpectedNull("lowerActivationThreshold", "lowerActivationThreshold", reader)
                    }
                }
                1 -> {
                    tmpUpperActivationThreshold = intAdapter.fromJson(reader)
                    if (tmpUpperActivationThreshold == null) {
                        throw Util.unexpectedNull("upperActivationThreshold", "upperActivationThreshold", reader)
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
        // Runs after the object is closed so that a key anywhere in the object counts; for
        // {"upperActivationThreshold": 10} alone, this check throws for the lower threshold.
        if (tmpLowerActivationThreshold == null) {
            throw Util.missingProperty("lowerActivationThreshold", "lowerActivationThreshold", reader)
        }
        if (tmpUpperActivationThreshold == null) {
            throw Util.missingProperty("upperActivationThreshold", "upperActivationThreshold", reader)
        }
        return BonusBalanceResponse.Data.BonusBalanceConfig(
                lowerActivationThreshold = tmpLowerActivationThreshold!!,
                upperActivationThreshold = tmpUpperActivationThreshold!!
        )
    }

    override fun toJson(writer: JsonWriter, value_: BonusBalanceResponse.Data.BonusBalanceConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lowerActivationThreshold")
        intAdapter.toJson(writer, value_.lowerActivationThreshold)
        writer.name("upperActivationThreshold")
        intAdapter.toJson(writer, value_.upperActivationThreshold)
        writer.endObject()
    }

    override fun toString(): String {
        // 66 is 21 prefix characters, 44 for the nested type name and one closing parenthesis.
        val sb = StringBuilder(66)
        sb.append("GeneratedJsonAdapter(").append("BonusBalanceResponse.Data.BonusBalanceConfig").append(')')
        return sb.toString()
    }

    private val options: JsonReader.Options = JsonReader.Options.of("lowerActivationThreshold", "upperActivationThreshold")

    /**
     * One adapter serves both thresholds because they share the Int type; the name passed here
     * labels only the first field that uses it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "lowerActivationThreshold")
}
