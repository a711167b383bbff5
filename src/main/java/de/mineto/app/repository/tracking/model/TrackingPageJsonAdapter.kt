/*
 * Converts TrackingPage objects to and from JSON objects with the keys channel and names. Each
 * value goes to an adapter that the supplied Moshi instance resolves once, at construction.
 * Reading walks the keys in any order and matches them against a prebuilt options table. The
 * result is built only after the object is closed and both values were seen. Writing emits both
 * keys in a fixed order.
 */
package de.mineto.app.repository.tracking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.shortcut.ShortcutType

class TrackingPageJsonAdapter(moshi: Moshi) :
    JsonAdapter<TrackingPage>() {

    /**
     * Index order here defines the selectName results used below: 0 is channel and 1 is names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channel", "names")

    private val trackingChannelAdapter: JsonAdapter<ShortcutType> =
        moshi.adapter(ShortcutType::class.java, emptySet(), "channel")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "names")

    /**
     * A key that appears twice keeps its last value, since each match only reassigns the local
     * variable.
     */
    override fun fromJson(reader: JsonReader): TrackingPage {
        reader.beginObject()

        var channel: ShortcutType? = null
        var names: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    channel = trackingChannelAdapter.fromJson(reader)
                    // An explicit JSON null for channel fails at once with its JSON path, instead
                    // of being treated as an absent key.
                    if (channel == null) {
                        throw Util.unexpectedNull(
                            "channel", "channel", reader
                        )
                    }
                }
                1 -> {
                    names = listOfStringAdapter.fromJson(reader)
                    if (names == null) {
                        throw Util.unexpectedNull(
                            "names", "names", reader
                        )
                    }
                }
            }
        }
        reader.endObject()

        // The keys are checked in this order, so an object missing both keys reports only channel.
        if (channel == null) {
            throw Util.missingProperty("channel", "channel", reader)
        } else if (names == null) {
            throw Util.missingProperty("names", "names", reader)
        } else return TrackingPage(
            channel,
            names
        )
    }

    override fun toJson(writer: JsonWriter, value: TrackingPage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channel")
        trackingChannelAdapter.toJson(writer, value.channel)
        writer.name("names")
        listOfStringAdapter.toJson(writer, value.names)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TrackingPage)"
    }
}
