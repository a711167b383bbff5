/*
 * Converts between JSON objects and RemoteProductSearchTerm values. original is required and fails
 * on JSON null or absence, while corrected may be null or missing and then stays null. Unknown
 * keys are skipped while reading. toJson writes both keys in declaration order.
 */
package de.mineto.app.repository.shop.common.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class RemoteProductSearchTermJsonAdapter(moshi: Moshi) : JsonAdapter<
    RemoteProductSearchTerm>() {
    private val options = JsonReader.Options.of("original", "corrected")

    /**
     * Both string lookups use the same type; the required check is done in fromJson, not by the
     * adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "original")
    private val stringNullableAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "corrected")

    override fun fromJson(reader: JsonReader): RemoteProductSearchTerm {
        reader.beginObject()
        var original: String? = null
        var corrected: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> run {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> original = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("original", "original", reader)
                // JSON null and an absent key both leave corrected null, so the two cases cannot
                // be told apart afterwards.
                1 -> corrected = stringNullableAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For example, {"corrected":"x"} fails here because original is absent.
        return RemoteProductSearchTerm(
            original = original ?: throw missingProperty("original", "original", reader),
            corrected = corrected
        )
    }

    /**
     * A null corrected goes to its adapter as null, so whether the key appears depends on the
     * writer.
     */
    override fun toJson(writer: JsonWriter, value: RemoteProductSearchTerm?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("original")
        stringAdapter.toJson(writer, value?.original)
        writer.name("corrected")
        stringNullableAdapter.toJson(writer, value?.corrected)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoteProductSearchTerm)"
}
