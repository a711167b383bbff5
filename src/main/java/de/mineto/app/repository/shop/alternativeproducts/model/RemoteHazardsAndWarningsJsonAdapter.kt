/*
 * Converts RemoteHazardsAndWarnings to and from a JSON object whose only required key,
 * "warningSigns", holds an array read and written by a List<RemoteWarningSigns> adapter from
 * Moshi. Unknown keys are skipped, the last occurrence of a repeated key wins, and the object is
 * built only after endObject.
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteHazardsAndWarningsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteHazardsAndWarnings>() {
    private val options: JsonReader.Options = JsonReader.Options.of("warningSigns")

    /**
     * Types.newParameterizedType is needed because List<RemoteWarningSigns> loses its element type
     * at runtime; a plain List class would not identify the element adapter.
     */
    private val listOfRemoteWarningSignsAdapter:
            JsonAdapter<List<RemoteWarningSigns>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, RemoteWarningSigns::class.java), emptySet(), "warningSigns")

    override fun toJson(writer: JsonWriter, value_: RemoteHazardsAndWarnings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("warningSigns")
        listOfRemoteWarningSignsAdapter.toJson(writer, value_.warningSigns)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemoteHazardsAndWarnings {
        var warningSigns: List<RemoteWarningSigns>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted as an empty list; only null or an absent key throws.
                0 -> warningSigns = listOfRemoteWarningSignsAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("warningSigns", "warningSigns", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteHazardsAndWarnings(
            warningSigns = warningSigns ?: throw Util.missingProperty("warningSigns",
                    "warningSigns", reader)
        )
    }

    /**
     * 46 matches the label length: 21 prefix characters, 24 for the type name, one parenthesis.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("RemoteHazardsAndWarnings")
                .append(')')
        }
}
