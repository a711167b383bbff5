/*
 * Converts the bonus balance config between JSON objects and instances using Moshi, with one
 * shared Int adapter for both integer thresholds. fromJson matches each key against a fixed
 * options list, skips unknown keys, and builds the object only after the closing brace. toJson
 * always writes both fields in the same order.
 */
package de.mineto.app.repository.bonus.balance.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class BonusBalanceResponse_Data_LoyaltyBalanceConfigJsonAdapter(moshi: Moshi) :
    JsonAdapter<BonusBalanceResponse.Data.BonusBalanceConfig>() {
    /**
     * The order of these names sets the indices that selectName returns, which the when branches
     * below depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lowerActivationThreshold",
        "upperActivationThreshold")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "lowerActivationThreshold")

    override fun fromJson(reader: JsonReader): BonusBalanceResponse.Data.BonusBalanceConfig {
        var lowerActivationThreshold: Int? = null
        var upperActivationThreshold: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws at once. If a key is repeated, the last value wins.
                0 -> lowerActivationThreshold =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lowerActivationThreshold",
                        "lowerActivationThreshold",
                        reader)
                1 -> upperActivationThreshold =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("upperActivationThreshold",
                        "upperActivationThreshold",
                        reader)
            }
        }
        reader.endObject()
        // A missing key throws here; for example, {"lowerActivationThreshold":5} fails on
        // upperActivationThreshold.
        return BonusBalanceResponse.Data.BonusBalanceConfig(
            lowerActivationThreshold ?: throw Util.missingProperty("lowerActivationThreshold",
                "lowerActivationThreshold",
                reader),
            upperActivationThreshold ?: throw Util.missingProperty("upperActivationThreshold",
                "upperActivationThreshold",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BonusBalanceResponse.Data.BonusBalanceConfig?) {
        // Null values are rejected here, so callers that write nullable values need the nullSafe
        // wrapper.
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

    override fun toString(): String =
        "GeneratedJsonAdapter(BonusBalanceResponse.Data.LoyaltyBalanceConfig)"
}
