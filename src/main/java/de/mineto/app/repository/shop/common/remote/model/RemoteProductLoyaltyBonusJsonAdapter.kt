/*
 * Converts between JSON objects and RemoteProductLoyaltyBonus values, reading keys in any order
 * and writing bonusType then bonusValue. Both properties are required, so a missing key or an
 * explicit JSON null makes fromJson fail instead of returning a partial object.
 */
package de.mineto.app.repository.shop.common.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class RemoteProductLoyaltyBonusJsonAdapter(moshi: Moshi) : JsonAdapter<
    RemoteProductLoyaltyBonus>() {
    /**
     * Index 0 is bonusType and 1 is bonusValue, matching the when labels in fromJson.
     */
    private val options = JsonReader.Options.of("bonusType", "bonusValue")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bonusType")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bonusValue")

    /**
     * Values collect in nullable locals while reading, because keys may arrive in any order and
     * only after endObject can absence be detected.
     */
    override fun fromJson(reader: JsonReader): RemoteProductLoyaltyBonus {
        var bonusType: String? = null
        var bonusValue: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> run {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> bonusType = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("bonusType", "bonusType", reader)
                1 -> bonusValue = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("bonusValue", "bonusValue", reader)
            }
        }
        reader.endObject()
        // For example, {"bonusType":"x"} fails here via missingProperty for bonusValue.
        return RemoteProductLoyaltyBonus(
            bonusType = bonusType ?: throw missingProperty("bonusType", "bonusType", reader),
            bonusValue = bonusValue ?: throw missingProperty("bonusValue", "bonusValue", reader)
        )
    }

    /**
     * Rejects a null value instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: RemoteProductLoyaltyBonus?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bonusType")
        stringAdapter.toJson(writer, value?.bonusType)
        writer.name("bonusValue")
        intAdapter.toJson(writer, value?.bonusValue)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoteProductLoyaltyBonus)"
}
