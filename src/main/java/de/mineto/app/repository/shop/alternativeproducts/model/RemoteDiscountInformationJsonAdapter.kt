/*
 * Converts RemoteDiscountInformation to and from a JSON object with keys "discount", "validFrom"
 * and "validTo", all optional. Each field starts as null and is replaced only when its key
 * appears, so missing keys, explicit nulls and an empty object all yield a value holding nulls
 * rather than an error. Unknown keys are skipped.
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteDiscountInformationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteDiscountInformation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("discount",
        "validFrom", "validTo")

    /**
     * javaObjectType requests the boxed Integer adapter, which accepts JSON null instead of
     * failing as the primitive one does.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "discount")

    /**
     * Shared by validFrom and validTo; the "validFrom" argument only names the field in lookup
     * errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "validFrom")

    override fun toJson(writer: JsonWriter, value_: RemoteDiscountInformation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three names are written even for null fields; whether a null pair actually appears
        // in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("discount")
        nullableIntAdapter.toJson(writer, value_.discount)
        writer.name("validFrom")
        nullableStringAdapter.toJson(writer, value_.validFrom)
        writer.name("validTo")
        nullableStringAdapter.toJson(writer, value_.validTo)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemoteDiscountInformation {
        var discount: Int? = null
        var validTo: String? = null
        var validFrom: String? = null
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
            validTo = validTo
        )
    }

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("RemoteDiscountInformation")
                .append(')')
        }
}
