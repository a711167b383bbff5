/*
 * Converts between a JSON object and a TeaserEntry, handing the nested Url and File objects to
 * adapters looked up from the Moshi instance in the constructor. Reading walks the object key by
 * key and keeps each recognised value in a local. The entry is built only after the closing brace,
 * once all seven fields have been seen. Writing emits the same seven keys in a fixed order, and
 * the JSON key "uid" is carried by the property uuid in both directions.
 */
package de.mineto.app.repository.shop.teaser.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TeaserEntryJsonAdapter(moshi: Moshi) : JsonAdapter<TeaserEntry>() {
    /**
     * Key order matters: selectName returns the position of the key in this list, and the when
     * branches in fromJson rely on those indices, so inserting a key here means renumbering the
     * branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("uid", "url", "content", "availability", "tracking", "file", "sorting")

    /**
     * One String adapter serves the uid, content, availability and tracking keys.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    private val urlAdapter: JsonAdapter<TeaserEntry.Url> =
        moshi.adapter(TeaserEntry.Url::class.java, emptySet(), "url")

    private val fileAdapter: JsonAdapter<TeaserEntry.File> =
        moshi.adapter(TeaserEntry.File::class.java, emptySet(), "file")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "sorting")

    /**
     * The capacity 33 is the exact length of the result: 21 characters of prefix, 11 for the class
     * name and one closing parenthesis.
     */
    override fun toString(): String =
        buildString(33) { append("GeneratedJsonAdapter(").append("TeaserEntry").append(')') }

    override fun fromJson(reader: JsonReader): TeaserEntry {
        // Each local stays null until its key is read, which is how a missing key is detected
        // after the loop; if a key appears twice, the later value overwrites the earlier one.
        var uuid: String? = null
        var url: TeaserEntry.Url? = null
        var content: String? = null
        var availability: String? = null
        var tracking: String? = null
        var file: TeaserEntry.File? = null
        var sorting: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any recognised key stops parsing at once with a Moshi data
                    // exception that names the property, the JSON key and the reader path.
                    uuid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uuid", "uid", reader)
                }
                1 -> {
                    url = urlAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                }
                2 -> {
                    content = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("content", "content", reader)
                }
                3 -> {
                    availability = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("availability", "availability", reader)
                }
                4 -> {
                    tracking = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tracking", "tracking", reader)
                }
                5 -> {
                    file = fileAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("file_", "file", reader)
                }
                6 -> {
                    sorting = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sorting", "sorting", reader)
                }
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Any local still null here means its key never appeared, so construction fails with a
        // missing-property error instead of producing a partial entry.
        return TeaserEntry(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uid", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            content = content ?: throw Util.missingProperty("content", "content", reader),
            availability = availability ?: throw Util.missingProperty("availability", "availability", reader),
            tracking = tracking ?: throw Util.missingProperty("tracking", "tracking", reader),
            file = file ?: throw Util.missingProperty("file_", "file", reader),
            sorting = sorting ?: throw Util.missingProperty("sorting", "sorting", reader)
        )
    }

    /**
     * Null is rejected rather than written as JSON null; callers that need null output must wrap
     * the adapter with nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: TeaserEntry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("url")
        urlAdapter.toJson(writer, value_.url)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("availability")
        stringAdapter.toJson(writer, value_.availability)
        writer.name("tracking")
        stringAdapter.toJson(writer, value_.tracking)
        writer.name("file")
        fileAdapter.toJson(writer, value_.file)
        writer.name("sorting")
        intAdapter.toJson(writer, value_.sorting)

        writer.endObject()
    }
}
