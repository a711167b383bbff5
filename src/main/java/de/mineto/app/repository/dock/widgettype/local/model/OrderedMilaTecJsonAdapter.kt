/*
 * Moshi adapter that reads and writes OrderedMilaTec as a JSON object with "position" and "type"
 * keys. fromJson collects both fields in a loop, skipping unknown keys, and builds the object only
 * after the closing brace is read. toJson writes both keys in that fixed order. Values themselves
 * go through the Int and MilaTec adapters that the same Moshi instance supplies.
 */
package de.mineto.app.repository.dock.widgettype.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import dockwidget.MilaTec

class OrderedMilaTecJsonAdapter(moshi: Moshi) : JsonAdapter<OrderedMilaTec>() {
    /**
     * The index order here decides the when branches below: 0 is position, 1 is type.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("position", "type")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "position")

    private val milaTecAdapter: JsonAdapter<MilaTec> =
        moshi.adapter(MilaTec::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): OrderedMilaTec {
        reader.beginObject()
        var position: Int? = null
        var type: MilaTec? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, while a key that is absent altogether fails
                // later at construction.
                0 -> position = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("position", "position", reader)
                1 -> type = milaTecAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OrderedMilaTec(
            position = position ?: throw Util.missingProperty("position", "position", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OrderedMilaTec?) {
        if (value_ == null) {
            // Null values must be handled through nullSafe(), which deals with them before this
            // adapter is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("position")
        intAdapter.toJson(writer, value_.position)
        writer.name("type")
        milaTecAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(43).append("GeneratedJsonAdapter(").append("OrderedMilaTec").append(')').toString()
}
