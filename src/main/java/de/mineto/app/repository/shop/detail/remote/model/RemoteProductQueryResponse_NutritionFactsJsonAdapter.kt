/*
 * Converts the nutrition facts block of a product query response between JSON and Kotlin. The
 * block holds a preparation state string and a list of nutrient entries. The list adapter is built
 * for List<NutrientInformation> and applies Moshi's NutrientInformation adapter to each array
 * element, which ties this file's parsing to that one. Both fields are optional, so missing or
 * null keys give null. toJson writes them back in the same order.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.repository.shop.detail.remote.model.RemoteProductQueryResponse.NutrientInformation
import de.mineto.app.repository.shop.detail.remote.model.RemoteProductQueryResponse.NutritionFacts

class RemoteProductQueryResponse_NutritionFactsJsonAdapter(moshi: Moshi) :
    JsonAdapter<NutritionFacts>() {
    private val options: JsonReader.Options = JsonReader.Options.of("preparationState",
        "nutrientInformation")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "preparationState")
    /**
     * The parameterized type carries the element type that a bare List class would lose; an error
     * in any element aborts the whole list.
     */
    private val nullableListOfNutrientInformationAdapter: JsonAdapter<List<NutrientInformation>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NutrientInformation::class.java),
            emptySet(), "nutrientInformation")

    override fun fromJson(reader: JsonReader): NutritionFacts {
        var preparationState: String? = null
        var nutrientInformation: List<NutrientInformation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow the options order; -1 keys are skipped, and a repeated key
            // keeps its last value.
            when (reader.selectName(options)) {
                0 -> preparationState = nullableStringAdapter.fromJson(reader)
                // An empty array gives an empty list, while null or an absent key gives null.
                1 -> nutrientInformation = nullableListOfNutrientInformationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NutritionFacts(
            preparationState = preparationState,
            nutrientInformation = nutrientInformation
        )
    }

    override fun toJson(writer: JsonWriter, value: NutritionFacts?) {
        // The adapter rejects null outright; wrap it with nullSafe() for nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("preparationState")
        nullableStringAdapter.toJson(writer, value.preparationState)
        writer.name("nutrientInformation")
        // Each element is written through the same per-element adapter used for reading.
        nullableListOfNutrientInformationAdapter.toJson(writer, value.nutrientInformation)
        writer.endObject()
    }

    /**
     * Capacity 63 equals 21 for GeneratedJsonAdapter( plus 41 for
     * RemoteProductQueryResponse.NutritionFacts plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(").append("RemoteProductQueryResponse.NutritionFacts").
            append(')')
    }
}
