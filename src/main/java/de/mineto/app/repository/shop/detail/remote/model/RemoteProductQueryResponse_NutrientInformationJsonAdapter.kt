/*
 * Maps a nutrient information entry of a product query response to and from JSON. fromJson reads
 * nutrientType and measurementPrecision as strings. It hands the quantityContained object to the
 * adapter Moshi supplies for QuantityContained, so the nested parsing rules live there. Every
 * field is optional, keys may come in any order, and unknown keys are skipped. toJson writes the
 * three keys in options order.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import de.mineto.app.repository.shop.detail.remote.model.RemoteProductQueryResponse.NutrientInformation
import de.mineto.app.repository.shop.detail.remote.model.RemoteProductQueryResponse.QuantityContained

class RemoteProductQueryResponse_NutrientInformationJsonAdapter(moshi: Moshi) :
    JsonAdapter<NutrientInformation>() {
    /**
     * Position in this list equals the branch number used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nutrientType",
        "measurementPrecision", "quantityContained")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "nutrientType")
    /**
     * The nested object goes to this adapter, which decides whether a malformed quantityContained
     * fails; any exception it throws propagates out of fromJson.
     */
    private val nullableQuantityContainedAdapter: JsonAdapter<QuantityContained?> =
        moshi.adapter(QuantityContained::class.java, emptySet(), "quantityContained")

    override fun fromJson(reader: JsonReader): NutrientInformation {
        var nutrientType: String? = null
        var measurementPrecision: String? = null
        var quantityContained: QuantityContained? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 marks a key not in options that selectName left unconsumed, hence skipName then
            // skipValue; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> nutrientType = nullableStringAdapter.fromJson(reader)
                1 -> measurementPrecision = nullableStringAdapter.fromJson(reader)
                2 -> quantityContained = nullableQuantityContainedAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With no required fields, {} yields an instance whose three fields are all null.
        return NutrientInformation(
            nutrientType = nutrientType,
            measurementPrecision = measurementPrecision,
            quantityContained = quantityContained
        )
    }

    override fun toJson(writer: JsonWriter, value: NutrientInformation?) {
        // The adapter rejects null outright; wrap it with nullSafe() for nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nutrientType")
        nullableStringAdapter.toJson(writer, value.nutrientType)
        writer.name("measurementPrecision")
        nullableStringAdapter.toJson(writer, value.measurementPrecision)
        writer.name("quantityContained")
        nullableQuantityContainedAdapter.toJson(writer, value.quantityContained)
        writer.endObject()
    }

    /**
     * Capacity 68 equals 21 for GeneratedJsonAdapter( plus 46 for
     * RemoteProductQueryResponse.NutrientInformation plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(68) {
        append("GeneratedJsonAdapter(").append("RemoteProductQueryResponse.NutrientInformation").
            append(')')
    }
}
