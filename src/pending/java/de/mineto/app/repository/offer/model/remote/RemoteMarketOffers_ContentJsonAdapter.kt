/*
 * Reads and writes RemoteMarketOffers.Content as a JSON object with a required string header and a
 * string list titles, whose constructor parameter has a default value. fromJson records in a bit
 * mask whether titles appeared. If it did, fromJson calls the normal constructor; otherwise it
 * calls Kotlin's synthetic default-argument constructor through reflection and passes the mask so
 * that the default is used. The JSON key header maps to the property header_.
 */
package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteMarketOffers_ContentJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteMarketOffers.Content>() {
    @Volatile
    private var constructorRef: Constructor<RemoteMarketOffers.Content>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("header", "titles")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "header")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "titles")

    override fun fromJson(reader: JsonReader): RemoteMarketOffers.Content {
        reader.beginObject()
        var header: String? = null
        var titles: List<String>? = null
        // Each cleared bit marks a parameter with a default value that was read from the JSON.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> header = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("header_", "header", reader)
                1 -> {
                    titles = listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("titles", "titles", reader)
                    // Clears bit 1 (value 2), the bit for the titles parameter: -1 and not 2 gives
                    // -3.
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3 means titles was read, so the cast below cannot meet null; header is required and is
        // checked on both paths.
        if (mask0 == -3) {
            // All parameters with defaults were present, call the constructor directly.
            return RemoteMarketOffers.Content(
                    header_ = header ?: throw Util.missingProperty("header_", "header", reader),
                    titles = titles as List<String>
            )
        }
        // Otherwise use the synthetic constructor that fills in the default values.
        val localConstructor: Constructor<RemoteMarketOffers.Content> = this.constructorRef
                ?: RemoteMarketOffers.Content::class.java.getDeclaredConstructor(String::class.java,
                        List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments follow the lookup above: the parameters, then the mask whose set bits
        // select defaults, then null for the marker parameter. titles may be null here, and the
        // default replaces it.
        return localConstructor.newInstance(
                header ?: throw Util.missingProperty("header_", "header", reader),
                titles,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteMarketOffers.Content?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        stringAdapter.toJson(writer, value_.header_)
        writer.name("titles")
        listOfStringAdapter.toJson(writer, value_.titles)
        writer.endObject()
    }

    override fun toString(): String = buildString(22 +
            "RemoteMarketOffers.Content".length) {
                append("GeneratedJsonAdapter(").append("RemoteMarketOffers.Content").append(')')
            }
}
