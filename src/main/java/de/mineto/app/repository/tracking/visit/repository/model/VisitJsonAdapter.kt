/*
 * Reads and writes a Visit as a JSON object with the keys id, page and channel, passing each value
 * to an adapter obtained from Moshi. Reading walks the object once, skips unknown keys and throws
 * on explicit nulls. A bitmask records whether id was present: if it was, the primary constructor
 * builds the Visit, and if not, a reflective constructor that applies the id default is looked up
 * once and cached. Writing emits all three keys in fixed order and rejects a null Visit.
 */
package de.mineto.app.repository.tracking.visit.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.mineto.app.repository.tracking.model.TrackingPage
import java.lang.reflect.Constructor
import app.shortcut.ShortcutType

class VisitJsonAdapter(moshi: Moshi) : JsonAdapter<Visit>() {
    /**
     * The order here sets the branch indexes below: 0 is id, 1 is page, 2 is channel, and -1 is an
     * unmatched key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "page", "channel")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")

    private val trackingPageAdapter: JsonAdapter<TrackingPage> =
            moshi.adapter<TrackingPage>(TrackingPage::class.java, emptySet(), "page")

    private val trackingChannelAdapter: JsonAdapter<ShortcutType> =
            moshi.adapter<ShortcutType>(ShortcutType::class.java, emptySet(), "channel")

    /**
     * Volatile so a lookup made by one thread is seen by others; a race at worst repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Visit>? = null

    override fun fromJson(reader: JsonReader): Visit {
        var id: String? = null
        var page: TrackingPage? = null
        var channel: ShortcutType? = null
        reader.beginObject()
        // All bits set means every defaultable parameter still needs its default; bit 0 stands for
        // id.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id",
                        reader
                    )
                    // Clearing bit 0 turns -1 into -2, which marks id as supplied.
                    mask = mask and 0x01.inv()
                }
                1 -> page = trackingPageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "page",
                    "page", reader
                )
                2 -> channel = trackingChannelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "channel",
                    "channel", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only id has a default, so -2 means no defaults are needed; page and channel still throw
        // when absent.
        if (mask == -2) {
            return Visit(
                    id = id as String,
                    page = page ?: throw Util.missingProperty("page", "page", reader),
                    channel = channel ?: throw Util.missingProperty("channel", "channel", reader)
            )
        } else {
            // Example: JSON without id keeps mask at -1, so id is passed as null and the set bit 0
            // makes the constructor put in a random UUID.
            val localConstructor: Constructor<Visit> = constructorRef ?:
            Visit::class.java.getDeclaredConstructor(
                    String::class.java,
                    TrackingPage::class.java,
                    ShortcutType::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            return localConstructor.newInstance(
                    id,
                    page ?: throw Util.missingProperty("page", "page", reader),
                    channel ?: throw Util.missingProperty("channel", "channel", reader),
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Visit?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("page")
        trackingPageAdapter.toJson(writer, value.page)
        writer.name("channel")
        trackingChannelAdapter.toJson(writer, value.channel)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Visit)"

}
