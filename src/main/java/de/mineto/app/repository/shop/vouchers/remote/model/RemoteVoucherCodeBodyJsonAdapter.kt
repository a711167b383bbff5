/*
 * Reads and writes RemoteVoucherCodeBody as a one-key JSON object, mapping the Kotlin property
 * voucherCode to the JSON key couponCode. The value is required in both directions: reading fails
 * on a missing or null couponCode, and writing always emits it through a single string adapter.
 */
package de.mineto.app.repository.shop.vouchers.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteVoucherCodeBodyJsonAdapter(
        moshi: Moshi
        ) : JsonAdapter<RemoteVoucherCodeBody>() {
    /**
     * Only couponCode is recognised; the name voucherCode never appears in the JSON itself.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("couponCode")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "voucherCode")

    override fun toJson(writer: JsonWriter, value: RemoteVoucherCodeBody?) {
        writeRemoteVoucherCodeBody(writer, value)
    }


    override fun fromJson(reader: JsonReader): RemoteVoucherCodeBody {
        var voucherCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null comes back as null from the string adapter and is rejected at
                    // once, with an error that names both the property and the JSON key.
                    voucherCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voucherCode",
                            "couponCode", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching the end of the object without a couponCode key leaves voucherCode null, which
        // is reported as a missing property rather than given a default.
        return RemoteVoucherCodeBody(
                voucherCode = voucherCode ?: throw Util.missingProperty("voucherCode", "couponCode", reader)
                )
    }

    fun writeRemoteVoucherCodeBody(writer: JsonWriter, value: RemoteVoucherCodeBody?) {
        // A null body is refused unless the adapter is wrapped in nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("couponCode")
        stringAdapter.toJson(writer, value.voucherCode)
        writer.endObject()
    }

    override fun toString(): String {
        // 43 matches the result length: the 21-character prefix, the 21-character class name and
        // one parenthesis.
        return StringBuilder(43)
            .append("GeneratedJsonAdapter(").append("RemoteVoucherCodeBody")
            .append(')')
            .toString()
    }
}
