/*
 * Converts a ReferenceQuestion value to and from a JSON object with two required string fields,
 * "question" and "answer", and one string adapter from Moshi serves both. fromJson accepts the
 * keys in any order. For {"answer":"a","x":1,"question":"q"}, selectName returns 1, then -1 (that
 * name and its value are skipped), then 0. Both fields are checked for presence only after
 * endObject. toJson always writes question first and then answer.
 */
package de.mineto.app.repository.bonus.faq.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

@Suppress(
    "nullness",
    "SpellCheckingInspection",
)
public class RemoteBelreRaResponse_Data_FaqContent_Entry_SubCategories_SubCategory_Topics_Topic_ReferenceQuestionJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics.Topic.ReferenceQuestion>() {
    /**
     * The position of each name sets the index used in fromJson: 0 is "question" and 1 is
     * "answer".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("question", "answer")

    /**
     * One String adapter is enough for both fields because they share the type. The "question"
     * label only tags Moshi's lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "question")

    public override fun toString(): String = buildString(123) {
        append("GeneratedJsonAdapter(").append("RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics.Topic.ReferenceQuestion").append(')')
    }

    public override fun fromJson(reader: JsonReader): RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics.Topic.ReferenceQuestion {
        var question: String? = null
        var answer: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    question = stringAdapter.fromJson(reader) ?: throw unexpectedNull("question", "question", reader)
                }
                1 -> {
                    // A null for either field throws at once, naming the field. A duplicate key
                    // keeps the last value.
                    answer = stringAdapter.fromJson(reader) ?: throw unexpectedNull("answer", "answer", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The question check runs before the answer check. If both keys are missing, the error
        // names question.
        return RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics.Topic.ReferenceQuestion(
            question = question ?: throw missingProperty("question", "question", reader),
            answer = answer ?: throw missingProperty("answer", "answer", reader)
        )
    }

    public override fun toJson(writer: JsonWriter,
            value_: RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics.Topic.ReferenceQuestion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("question")
        stringAdapter.toJson(writer, value_.question)
        writer.name("answer")
        stringAdapter.toJson(writer, value_.answer)
        writer.endObject()
    }
}
