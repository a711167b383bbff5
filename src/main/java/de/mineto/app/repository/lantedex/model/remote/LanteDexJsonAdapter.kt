/*
 * Converts recall entries between JSON objects and LanteDex values with Moshi's streaming reader
 * and writer. fromJson reads the object's names once, matches each against a fixed option table
 * and keeps the values in nullable locals. It checks that the three required fields arrived only
 * after the closing brace. toJson writes the same four names in a fixed order.
 */
package de.mineto.app.repository.lantedex.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class LanteDexJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LanteDex>() {
    /**
     * Index order here must match the when branches in fromJson: subjectBestBefore is 0 and
     * recallUrl is 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "subjectBestBefore", "subjectProduct", "subjectReason",
        "recallUrl"
    )

    /**
     * Used only for subjectBestBefore, whose JSON null is kept as null instead of being rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "subjectBestBefore")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "subjectProduct")

    override fun fromJson(reader: JsonReader): LanteDex {
        reader.beginObject()
        var subjectBestBefore: String? = null
        var subjectProduct: String? = null
        var subjectReason: String? = null
        var recallUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    subjectBestBefore = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    // An explicit JSON null for a required field fails at once, and a repeated
                    // name simply overwrites the earlier value.
                    subjectProduct = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectProduct",
                        "subjectProduct", reader)
                }
                2 -> {
                    subjectReason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectReason",
                        "subjectReason", reader)
                }
                3 -> {
                    recallUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recallUrl", "recallUrl",
                        reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array, so unknown structured
                    // fields don't disturb the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent required names are caught only here: an object with just subjectProduct and
        // subjectReason fails on recallUrl, while a missing subjectBestBefore just yields null.
        return LanteDex(
            subjectBestBefore = subjectBestBefore,
            subjectProduct = subjectProduct ?: throw Util.missingProperty("subjectProduct",
                    "subjectProduct", reader),
            subjectReason = subjectReason ?: throw Util.missingProperty("subjectReason", "subjectReason",
                    reader),
            recallUrl = recallUrl ?: throw Util.missingProperty("recallUrl", "recallUrl", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: LanteDex?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subjectBestBefore")
        nullableStringAdapter.toJson(writer, value.subjectBestBefore)
        writer.name("subjectProduct")
        stringAdapter.toJson(writer, value.subjectProduct)
        writer.name("subjectReason")
        stringAdapter.toJson(writer, value.subjectReason)
        writer.name("recallUrl")
        stringAdapter.toJson(writer, value.recallUrl)
        writer.endObject()
    }

    /**
     * The 21-character prefix, the 8-character name and the closing parenthesis give 30
     * characters, within the 35-character capacity hint.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LanteDex").append(')')
    }
}
