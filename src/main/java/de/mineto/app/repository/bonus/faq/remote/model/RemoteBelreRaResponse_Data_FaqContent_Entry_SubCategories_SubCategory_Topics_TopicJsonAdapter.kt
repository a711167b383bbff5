/*
 * Converts a Topic value to and from a JSON object with one array field. In JSON the field is
 * named "referenceQuestions", but on the Kotlin side the property is referenceQuestion. The array
 * goes through a Moshi list adapter for ReferenceQuestion elements. fromJson collects the list
 * into the local named topic, skips unknown keys with their values, and after endObject requires
 * that the list was present. toJson writes the property's list back under the JSON name
 * "referenceQuestions", so the two names stay mapped in both directions.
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
public class RemoteBelreRaResponse_Data_FaqContent_Entry_SubCategories_SubCategory_Topics_TopicJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics.Topic>() {
    /**
     * Only the JSON name "referenceQuestions" matches index 0. A key "referenceQuestion" would get
     * -1 and be skipped as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("referenceQuestions")

    /**
     * The element type comes from newParameterizedType, so Moshi resolves a list adapter for
     * ReferenceQuestion rather than a plain List adapter.
     */
    private val listOfReferenceQuestionAdapter:
            JsonAdapter<List<RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics.Topic.ReferenceQuestion>>
            = moshi.adapter<List<RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics.Topic.ReferenceQuestion>>(Types.newParameterizedType(List::class.java,
            RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics.Topic.ReferenceQuestion::class.java),
            emptySet(), "referenceQuestion")

    public override fun toString(): String = buildString(105) {
        append("GeneratedJsonAdapter(").append("RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics.Topic").append(')')
    }

    public override fun fromJson(reader: JsonReader): RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics.Topic {
        var topic:
                List<RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics.Topic.ReferenceQuestion>?
                = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The error names the Kotlin property first and the JSON key second, so the
                    // message shows both spellings. An empty array gives an empty list and does
                    // not throw.
                    topic = listOfReferenceQuestionAdapter.fromJson(reader) ?: throw unexpectedNull("referenceQuestion",
                            "referenceQuestions", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The local topic holds the parsed list and is passed as referenceQuestion. An object with
        // no "referenceQuestions" key throws here.
        return RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics.Topic(
            referenceQuestion = topic ?: throw missingProperty("referenceQuestion",
                "referenceQuestions", reader)
        )
    }

    public override fun toJson(writer: JsonWriter,
            value_: RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics.Topic?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key written here must match the one in options, or output from toJson could not be
        // read back by fromJson.
        writer.name("referenceQuestions")
        listOfReferenceQuestionAdapter.toJson(writer, value_.referenceQuestion)
        writer.endObject()
    }
}
