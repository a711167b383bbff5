/*
 * Converts RemoteMarketDetails to and from a JSON object with three required keys: companyName,
 * contact and opening. fromJson reads the object once, in any key order, and hands each value to
 * the adapter for its field. It builds the result only after endObject, so a missing key is caught
 * there. The contact and opening values go to adapters Moshi supplies for those types, and toJson
 * writes the three keys in a fixed order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RemoteMarketDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMarketDetails>() {
    /**
     * selectName returns a key's position in this list, so the indexes 0 to 2 in fromJson must
     * follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("companyName", "contact",
            "opening")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "companyName")

    private val remoteMarketContactAdapter: JsonAdapter<RemoteMarketContact> =
        moshi.adapter(RemoteMarketContact::class.java, emptySet(), "contact")

    private val remoteMarketOpeningAdapter: JsonAdapter<RemoteMarketOpening> =
        moshi.adapter(RemoteMarketOpening::class.java, emptySet(), "opening")

    override fun fromJson(reader: JsonReader): RemoteMarketDetails {
        reader.beginObject()
        var companyName: String? = null
        var contact: RemoteMarketContact? = null
        var opening: RemoteMarketOpening? = null
        while (reader.hasNext()) {
            // An unknown key such as "extra":1 gives -1 and is skipped with its value; a repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // The adapter returns null for a JSON null, which is rejected here; an absent
                    // key is only caught after the loop.
                    companyName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "companyName", "companyName", reader)
                }
                1 -> {
                    contact = remoteMarketContactAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("contact", "contact", reader)
                }
                2 -> {
                    opening = remoteMarketOpeningAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("opening", "opening", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteMarketDetails(
            companyName = companyName ?: throw Util.missingProperty("companyName",
                "companyName", reader),
            contact = contact ?: throw Util.missingProperty("contact", "contact", reader),
            opening = opening ?: throw Util.missingProperty("opening", "opening", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteMarketDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("companyName")
        stringAdapter.toJson(writer, value.companyName)
        writer.name("contact")
        remoteMarketContactAdapter.toJson(writer, value.contact)
        writer.name("opening")
        remoteMarketOpeningAdapter.toJson(writer, value.opening)
        writer.endObject()
    }

    /**
     * 41 is the exact length of the label: 21 + 19 + 1 characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RemoteMarketDetails").append(')') }
}
