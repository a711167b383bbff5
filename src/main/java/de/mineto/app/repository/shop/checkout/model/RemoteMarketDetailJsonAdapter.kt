/*
 * Converts RemoteMarketDetail to and from JSON using adapters for the name, contact and opening
 * values, each obtained once from the given Moshi. Reading stores each known key in a local
 * nullable variable and skips unknown keys. The object is built only after the closing brace, so
 * keys may come in any order. Writing emits the three keys in a fixed order. A null where the
 * model needs a value fails in both directions.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteMarketDetailJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMarketDetail>() {
    /**
     * The index order here drives the when branches below: 0 is companyName, 1 is contact and 2 is
     * opening.
     */
    private val options = JsonReader.Options.of("companyName", "contact", "opening")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    private val remoteMarketContactAdapter = moshi.adapter<RemoteMarketContact>(RemoteMarketContact::class.java, emptySet(), "contactInformation")
    private val remoteMarketOpeningAdapter = moshi.adapter<RemoteMarketOpening>(RemoteMarketOpening::class.java, emptySet(), "opening")
    /**
     * A capacity of 40 matches the result exactly: 21 characters of prefix, 18 for the class name
     * and the closing parenthesis.
     */
    override fun toString() = buildString(40) { append("GeneratedJsonAdapter(").append("RemoteMarketDetail").append(')') }
    override fun fromJson(reader: JsonReader): RemoteMarketDetail {
        var name: String? = null
        var contactInformation: RemoteMarketContact? = null
        var opening: RemoteMarketOpening? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null fails at once, naming both the Kotlin property and the JSON
                    // key; a repeated key simply overwrites the earlier value.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "companyName", reader)
                }
                1 -> {
                    contactInformation =
                        remoteMarketContactAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contactInformation", "contact", reader)
                }
                2 -> {
                    opening = remoteMarketOpeningAdapter.fromJson(reader) ?: throw Util.unexpectedNull("opening", "opening", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys that never appeared are caught here instead, as a missing-property error.
        return RemoteMarketDetail(
            name = name ?: throw Util.missingProperty("name", "companyName", reader),
            contactInformation = contactInformation ?: throw Util.missingProperty("contactInformation", "contact", reader),
            opening = opening ?: throw Util.missingProperty("opening", "opening", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteMarketDetail?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("companyName")
        stringAdapter.toJson(writer, value_.name)
        writer.name("contact")
        remoteMarketContactAdapter.toJson(writer, value_.contactInformation)
        writer.name("opening")
        remoteMarketOpeningAdapter.toJson(writer, value_.opening)
        writer.endObject()
    }
}
