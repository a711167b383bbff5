/*
 * Converts RemoteAddVoucherExtensionsResponseBody to and from JSON by hand, using one child
 * adapter per field type taken from the Moshi instance at construction. Reading walks the object
 * key by key against a fixed name table and builds the data class only after the closing brace.
 * Writing emits all four keys in a fixed order.
 */
package de.mineto.app.repository.shop.vouchers.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteAddVoucherExtensionsResponseBodyJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RemoteAddVoucherExtensionsResponseBody>() {
    /**
     * The order here fixes the indexes that selectName returns: 0 title, 1 couponCode, 2
     * validationIssues, 3 status.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "couponCode",
            "validationIssues", "status")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "validationIssues")

    /**
     * The boxed Integer type lets a JSON null map to a null status instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "status")

    /**
     * Capacity 60 is the exact output length: 21 for the prefix, 38 for the class name and 1 for
     * the bracket.
     */
    override fun toString(): String = buildString(
            60) {
        append("GeneratedJsonAdapter(").append("RemoteAddVoucherExtensionsResponseBody")
                .append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteAddVoucherExtensionsResponseBody {
        // Keys missing from the JSON leave their variable null, and a repeated key overwrites the
        // earlier value.
        var title: String? = null
        var voucherCode: String? = null
        var validationIssues: List<String>? = null
        var status: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> title = this.nullableStringAdapter.fromJson(reader)
                1 -> voucherCode = this.nullableStringAdapter.fromJson(reader)
                2 -> validationIssues =
                        this.nullableListOfNullableStringAdapter.fromJson(reader)
                3 -> status = this.nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra server fields
                    // do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteAddVoucherExtensionsResponseBody(title, voucherCode, validationIssues,
                status)
    }

    override fun toJson(writer: JsonWriter,
                        value_: RemoteAddVoucherExtensionsResponseBody?) {
        // A null value throws here; callers that need JSON null must use the nullSafe wrapper
        // named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value_.title)
        writer.name("couponCode")
        this.nullableStringAdapter.toJson(writer, value_.voucherCode)
        writer.name("validationIssues")
        this.nullableListOfNullableStringAdapter.toJson(writer, value_.validationIssues)
        writer.name("status")
        this.nullableIntAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
