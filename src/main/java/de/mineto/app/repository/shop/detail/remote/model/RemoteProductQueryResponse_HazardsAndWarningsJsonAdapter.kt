/*
 * Reads and writes the hazards and warnings block of a product query response as a JSON object in
 * which all six fields are optional. fromJson accepts keys in any order, ignores unknown ones, and
 * passes whatever it found to the HazardsAndWarnings constructor. An empty object {} therefore
 * gives an instance with every field null, and missing data never throws. toJson emits the six
 * keys in the order of the options table through two adapters built once in the constructor.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.repository.shop.detail.remote.model.RemoteProductQueryResponse.HazardsAndWarnings

class RemoteProductQueryResponse_HazardsAndWarningsJsonAdapter(moshi: Moshi) :
    JsonAdapter<HazardsAndWarnings>() {
    /**
     * Each name's position is the branch index in fromJson's when, so the two must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ageVerification",
        "warningSigns", "hazardPictograms", "signalWord", "riskPhraseCode", "safetyPhraseCode")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "ageVerification")
    /**
     * Built with Types.newParameterizedType because a class literal alone cannot carry the String
     * element type; warningSigns and hazardPictograms both use it.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "warningSigns")

    override fun fromJson(reader: JsonReader): HazardsAndWarnings {
        var ageVerification: String? = null
        var warningSigns: List<String>? = null
        var hazardPictograms: List<String>? = null
        var signalWord: String? = null
        var riskPhraseCode: String? = null
        var safetyPhraseCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched keys come back as -1 and are skipped without being consumed first; a
            // repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> ageVerification = nullableStringAdapter.fromJson(reader)
                // A JSON null gives null here rather than an empty list, so null and [] stay
                // distinct in the result.
                1 -> warningSigns = nullableListOfStringAdapter.fromJson(reader)
                2 -> hazardPictograms = nullableListOfStringAdapter.fromJson(reader)
                3 -> signalWord = nullableStringAdapter.fromJson(reader)
                4 -> riskPhraseCode = nullableStringAdapter.fromJson(reader)
                5 -> safetyPhraseCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No field is required, so there are no missingProperty checks and any subset of keys is
        // accepted.
        return HazardsAndWarnings(
            ageVerification = ageVerification,
            warningSigns = warningSigns,
            hazardPictograms = hazardPictograms,
            signalWord = signalWord,
            riskPhraseCode = riskPhraseCode,
            safetyPhraseCode = safetyPhraseCode
        )
    }

    override fun toJson(writer: JsonWriter, value: HazardsAndWarnings?) {
        // The adapter rejects null outright; wrap it with nullSafe() to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ageVerification")
        nullableStringAdapter.toJson(writer, value.ageVerification)
        writer.name("warningSigns")
        // Null lists are handed to the writer, which writes null or drops the key according to its
        // serializeNulls setting.
        nullableListOfStringAdapter.toJson(writer, value.warningSigns)
        writer.name("hazardPictograms")
        nullableListOfStringAdapter.toJson(writer, value.hazardPictograms)
        writer.name("signalWord")
        nullableStringAdapter.toJson(writer, value.signalWord)
        writer.name("riskPhraseCode")
        nullableStringAdapter.toJson(writer, value.riskPhraseCode)
        writer.name("safetyPhraseCode")
        nullableStringAdapter.toJson(writer, value.safetyPhraseCode)
        writer.endObject()
    }

    /**
     * Capacity 67 equals 21 for GeneratedJsonAdapter( plus 45 for
     * RemoteProductQueryResponse.HazardsAndWarnings plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(67) {
        append("GeneratedJsonAdapter(").append("RemoteProductQueryResponse.HazardsAndWarnings").
            append(')')
    }
}
