/*
 * Converts RemotePaymentProcessData to and from JSON with Moshi's streaming reader and writer. The
 * constructor fetches one child adapter per property type from the supplied Moshi instance.
 * fromJson reads keys in any order into locals and builds the object only after the closing brace,
 * while toJson writes the three keys in a fixed order. Only paymentProcessId is required; the
 * other two may be absent or null.
 */
package de.mineto.app.repository.shop.payment.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemotePaymentProcessDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemotePaymentProcessData>() {

    /**
     * The key order here fixes the indices that selectName returns and that the when branches
     * below match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("paymentProcessId",
            "redirectData", "selectedPaymentMethod")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "paymentProcessId")

    private val nullableRemotePaymentRedirectDataAdapter:
            JsonAdapter<RemotePaymentProcessData.RemotePaymentRedirectData?> =
            moshi.adapter(RemotePaymentProcessData.RemotePaymentRedirectData::class.java, emptySet(),
            "redirectData")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "selectedPaymentMethod")

    override fun fromJson(reader: JsonReader): RemotePaymentProcessData {
        reader.beginObject()
        var paymentProcessId: String? = null
        var redirectData: RemotePaymentProcessData.RemotePaymentRedirectData? = null
        var selectedPaymentMethod: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null here fails at once with unexpectedNull; a repeated key
                // simply overwrites the earlier value.
                0 -> paymentProcessId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "paymentProcessId", "paymentProcessId", reader)
                1 -> redirectData = nullableRemotePaymentRedirectDataAdapter.fromJson(reader)
                2 -> selectedPaymentMethod = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so it must be skipped before its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves paymentProcessId null, which fails with
        // missingProperty; absent optional keys just stay null.
        return RemotePaymentProcessData(
                paymentProcessId = paymentProcessId ?: throw Util.missingProperty(
                        "paymentProcessId", "paymentProcessId", reader), redirectData = redirectData,
                selectedPaymentMethod = selectedPaymentMethod)
    }

    override fun toJson(writer: JsonWriter, value: RemotePaymentProcessData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentProcessId")
        stringAdapter.toJson(writer, value.paymentProcessId)
        writer.name("redirectData")
        nullableRemotePaymentRedirectDataAdapter.toJson(writer, value.redirectData)
        writer.name("selectedPaymentMethod")
        nullableStringAdapter.toJson(writer, value.selectedPaymentMethod)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 46 is the exact length of the built text: 21 + 24 + 1 characters.
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("RemotePaymentProcessData").append(')') }
    }
}
