/*
 * Converts a SubCategory value to and from a JSON object whose one field, "topics", holds an
 * array. A list adapter built by Moshi reads and writes that array, and it uses the adapter Moshi
 * finds for each Topics element. fromJson reads the names, keeps the topics list when the key is
 * present, and skips any unknown key with its value. After closing the object it requires that
 * topics was seen. toJson writes the topics list of the value under the same name.
 */
package de.mineto.app.repository.bonus.faq.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

@Suppress(
    "nullness",
    "SpellCheckingInspection",
)
public class RemoteBelreRaResponse_Data_FaqContent_Entry_SubCategories_SubCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory>() {
    private val options: JsonReader.Options = JsonReader.Options.of("topics")

    /**
     * Types.newParameterizedType builds the full type List<Topics>, so Moshi can pick a list
     * adapter that knows its element type. A bare List class token would lose the element type.
     */
    private val listOfTopicsAdapter:
            JsonAdapter<List<RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics>>
            = moshi.adapter<List<RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics>>(Types.newParameterizedType(List::class.java,
                    RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics::class.java),
                emptySet(), "topics")

    public override fun toString(): String = buildString(92) {
        append("GeneratedJsonAdapter(").append("RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory").append(')')
    }

    public override fun fromJson(reader: JsonReader): RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory {
        var topics: List<RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics>? =
                null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array [] is accepted and gives an empty list. Only an explicit JSON
                    // null for topics throws here.
                    topics = listOfTopicsAdapter.fromJson(reader) ?: throw unexpectedNull("topics",
                            "topics", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If topics never appeared, for example in {"x":[]}, the call throws missingProperty
        // rather than building a SubCategory without a list.
        return RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory(
            topics = topics ?: throw missingProperty("topics", "topics", reader))
    }

    public override fun toJson(writer: JsonWriter,
            value_: RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory?) {
        // A null value is rejected instead of being written as JSON null. Callers that need null
        // output must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topics")
        listOfTopicsAdapter.toJson(writer, value_.topics)
        writer.endObject()
    }
}
