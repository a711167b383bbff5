/*
 * Converts a Topics value to and from a JSON object with one field, "topic", whose value another
 * Moshi-supplied adapter reads and writes. fromJson goes through the object's names, stores the
 * decoded topic, and skips unknown names with their values. It builds the result only once
 * endObject has run and topic is non-null. toJson writes "topic" and hands the nested value to
 * that same adapter, so the field name and the nested type match in both directions.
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
public class RemoteBelreRaResponse_Data_FaqContent_Entry_SubCategories_SubCategory_TopicsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics>() {
    /**
     * Index 0 in fromJson stands for "topic". Any other name gives -1 and goes to the skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("topic")

    private val topicAdapter: JsonAdapter<RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics.Topic> =
        moshi.adapter<RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics.Topic>(RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics.Topic::class.java,
                emptySet(), "topic")

    public override fun toString(): String = buildString(99) {
        append("GeneratedJsonAdapter(").append("RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics").append(')')
    }

    public override fun fromJson(reader: JsonReader): RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics {
        var topic: RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics.Topic? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A "topic": null entry throws unexpectedNull here. A repeated "topic" key
                    // keeps the last decoded value.
                    topic = topicAdapter.fromJson(reader) ?: throw unexpectedNull("topic", "topic",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, or the next selectName call would read
                    // that value as if it were a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // missingProperty is thrown only when no "topic" key came in the object at all, for
        // example with {} or {"other":1}.
        return RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics(
                topic = topic ?: throw missingProperty("topic", "topic", reader)
            )
    }

    public override fun toJson(writer: JsonWriter,
            value_: RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory.Topics?) {
        // This adapter never writes JSON null. Wrap it with nullSafe() to accept a null value.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topic")
        topicAdapter.toJson(writer, value_.topic)
        writer.endObject()
    }
}
