/*
 * Maps a discount and its validity dates to and from a JSON object in which every property is
 * optional. Reading never fails on missing or null fields, so an empty object {} becomes
 * RemoteDiscountInformation with all three values null. Unknown names are skipped. Writing always
 * names all three properties in a fixed order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteDiscountInformationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteDiscountInformation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("discount", "validFrom",
            "validTo")

    /**
     * Uses the boxed Integer type so that a JSON null discount can be read back as Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "discount")

    /**
     * One adapter serves both validFrom and validTo, and the dates stay as raw strings with no
     * parsing here.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "validFrom")

    override fun toString(): String =
            "GeneratedJsonAdapter(RemoteDiscountInformation)"

    override fun fromJson(reader: JsonReader): RemoteDiscountInformation {
        var discount: Int? = null
        var validFrom: String? = null
        var validTo: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> discount = nullableIntAdapter.fromJson(reader)
                1 -> validFrom = nullableStringAdapter.fromJson(reader)
                2 -> validTo = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteDiscountInformation(
                discount = discount,
                validFrom = validFrom,
                validTo = validTo)
    }

    /**
     * Null-valued properties are passed to the writer like any other value. Whether they appear as
     * null in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: RemoteDiscountInformation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("discount")
        nullableIntAdapter.toJson(writer, value.discount)
        writer.name("validFrom")
        nullableStringAdapter.toJson(writer, value.validFrom)
        writer.name("validTo")
        nullableStringAdapter.toJson(writer, value.validTo)
        writer.endObject()
    }
}
