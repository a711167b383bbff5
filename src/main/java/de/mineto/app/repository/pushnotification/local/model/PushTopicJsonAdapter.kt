/*
 * Reads and writes PushTopic objects with Moshi's streaming API. fromJson collects the four
 * properties by option index into nullable locals and skips unknown names. It builds the topic
 * only after the object closes and every property has been seen. toJson emits all four names in
 * declaration order.
 */
package de.mineto.app.repository.pushnotification.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class PushTopicJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushTopic>() {
    /**
     * Position in this list is the index selectName returns, so reordering it would send values to
     * the wrong when branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title", "description", "isSubscribed", "key")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")

    /**
     * Requests the primitive boolean adapter, and a JSON null for isSubscribed is rejected rather
     * than stored.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isSubscribed")

    override fun fromJson(reader: JsonReader): PushTopic {
        reader.beginObject()
        var title: String? = null
        var description: String? = null
        // Boxed so that null can mean the name was never seen: {"isSubscribed": false} leaves
        // false here and passes, while omitting the name leaves null and fails at construction.
        var isSubscribed: Boolean? = null
        var key: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader
                    )
                }
                1 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                        "description", reader)
                }
                2 -> {
                    isSubscribed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSubscribed",
                        "isSubscribed", reader)
                }
                3 -> {
                    // As with the other required fields, a later duplicate key replaces the
                    // earlier value instead of failing.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in parameter order, so an object missing both title and key reports
        // title.
        return PushTopic(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            isSubscribed = isSubscribed ?: throw Util.missingProperty("isSubscribed", "isSubscribed", reader),
            key = key ?: throw Util.missingProperty("key", "key", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: PushTopic?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("isSubscribed")
        booleanAdapter.toJson(writer, value.isSubscribed)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.endObject()
    }

    /**
     * The 21-character prefix, the 9-character name and the closing parenthesis give 31
     * characters, exactly the capacity requested.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("PushTopic").append(')')
    }
}
