/*
 * Converts a SubCategories value to and from a JSON object with one field, "subCategory", and
 * hands the nested value to an adapter that the given Moshi instance supplies. fromJson reads the
 * object's names one by one, keeps the value for the known name, and drops every other name
 * together with its value. It checks only after endObject that the field was there. toJson writes
 * the same single field through the same nested adapter, so output read back by fromJson gives an
 * equal structure.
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
public class RemoteBelreRaResponse_Data_FaqContent_Entry_SubCategoriesJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories>() {
    /**
     * fromJson matches names by their index in this list: 0 is "subCategory", and -1 is any name
     * not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subCategory")

    /**
     * The last argument is the field label Moshi puts in its error if it cannot build an adapter
     * for SubCategory.
     */
    private val subCategoryAdapter: JsonAdapter<RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory> =
        moshi.adapter<RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory>(RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory::class.java,
                emptySet(), "subCategory")

    public override fun toString(): String = buildString(80) {
        append("GeneratedJsonAdapter(").append("RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories").append(')')
    }

    public override fun fromJson(reader: JsonReader): RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories {
        var subCategory: RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories.SubCategory? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails here at once, with the property and the reader path in the
                    // message. If the key appears twice, the later value replaces the earlier one.
                    subCategory = subCategoryAdapter.fromJson(reader) ?: throw unexpectedNull("subCategory",
                            "subCategory", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader in step, even when
                    // an unknown value is a whole nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check runs only after the whole object has been read. An input such as {} or
        // {"other":1} gets here with subCategory still null and throws missingProperty.
        return RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories(
                subCategory = subCategory ?: throw missingProperty("subCategory", "subCategory",
                        reader)
            )
    }

    public override fun toJson(writer: JsonWriter,
            value_: RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subCategory")
        subCategoryAdapter.toJson(writer, value_.subCategory)
        writer.endObject()
    }
}
