/*
 * Converts a Suggestion to and from a JSON object with keys id, imageURL, title and selected.
 * Reading stores each recognised value in a local, then builds the result in one of two ways. If
 * selected was read, it uses the public constructor. Otherwise it uses Kotlin's synthetic defaults
 * constructor, found by reflection and cached, so selected gets its declared default. Writing
 * emits all four keys.
 */
package de.mineto.app.repository.shoppinglist.suggestion.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SuggestionJsonAdapter(moshi: Moshi) : JsonAdapter<Suggestion>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "imageURL", "title", "selected")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "selected")

    /**
     * Filled on the first read that lacks selected. It is volatile so other threads see the cached
     * constructor, though two threads may both look it up.
     */
    @Volatile
    private var constructorRef: Constructor<Suggestion>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Suggestion)"

    override fun fromJson(reader: JsonReader): Suggestion {
        var id: String? = null
        var imageUrl: String? = null
        var title: String? = null
        var isSelected: Boolean? = false
        // -1 keeps bit 3 set, which tells the synthetic constructor to use selected's default;
        // reading selected changes it.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit JSON null throws here, while an absent key only fails once the whole
                // object has been read.
                0 -> { id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader) }

                1 -> { imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageURL", "imageURL", reader) }

                2 -> { title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader) }

                // clears bit 3: "selected" was present, so its default value is not needed
                3 -> { isSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected", "selected", reader); mask = 0xFFFFFFF7.toInt() }
            }
        }
        reader.endObject()

        // Example: {"id":"a","imageURL":"b","title":"c"} leaves mask at -1 and takes the
        // reflective path; adding "selected":true makes mask 0xFFFFFFF7 and builds directly.
        return if (mask == 0xFFFFFFF7.toInt()) {
            Suggestion(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                imageURL = imageUrl ?: throw Util.missingProperty("imageURL", "imageURL", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                selected = isSelected ?: false
            )
        } else {
            // "selected" is missing: use the synthetic defaults constructor with the bit mask
            val ctor = constructorRef ?: Suggestion::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // The false passed for selected is replaced by the default because bit 3 is still set;
            // the trailing null fills the marker parameter.
            ctor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                imageUrl ?: throw Util.missingProperty("imageURL", "imageURL", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                isSelected,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Suggestion?) {
        // A null value needs nullSafe(); a non-null value always writes all four keys in this
        // order.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value_.id)
        writer.name("imageURL"); stringAdapter.toJson(writer, value_.imageURL)
        writer.name("title"); stringAdapter.toJson(writer, value_.title)
        writer.name("selected"); booleanAdapter.toJson(writer, value_.selected)
        writer.endObject()
    }
}
