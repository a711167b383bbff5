/*
 * Reads and writes RemoteCustomerInfo as a JSON object in which only customerType is required. A
 * strict string adapter handles customerType, and a nullable string adapter handles dateOfBirth
 * and lastSelectedPaymentMethod, so a JSON null or an absent key leaves those two as null. Unknown
 * keys are skipped. Writing refuses a null root and passes all three values, including null
 * optional ones, to their adapters in a fixed order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteCustomerInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCustomerInfo>() {

    /**
     * The index of each name must match its branch in fromJson: 0 customerType, 1 dateOfBirth, 2
     * lastSelectedPaymentMethod.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "customerType", "dateOfBirth", "lastSelectedPaymentMethod"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "customerType")

    /**
     * Same String type as stringAdapter but typed nullable, so its results are stored without a
     * null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "dateOfBirth")

    override fun fromJson(reader: JsonReader): RemoteCustomerInfo {
        var customerType: kotlin.String? = null
        var dateOfBirth: kotlin.String? = null
        var lastSelectedPaymentMethod: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Only this field throws on a JSON null.
                0 -> customerType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "customerType",
                    "customerType",
                    reader
                )
                // No null check here: an explicit null and a missing key both end as null, and a
                // repeated key overwrites the earlier value.
                1 -> dateOfBirth = nullableStringAdapter.fromJson(reader)
                2 -> lastSelectedPaymentMethod = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only customerType can raise missingProperty; for example {"dateOfBirth":null} is read to
        // its end and then fails because customerType is absent.
        return RemoteCustomerInfo(
            customerType = customerType ?: throw Util.missingProperty(
                "customerType",
                "customerType",
                reader
            ),
            dateOfBirth = dateOfBirth,
            lastSelectedPaymentMethod = lastSelectedPaymentMethod
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteCustomerInfo?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("customerType")
        stringAdapter.toJson(writer, value_.customerType)
        writer.name("dateOfBirth")
        nullableStringAdapter.toJson(writer, value_.dateOfBirth)
        writer.name("lastSelectedPaymentMethod")
        nullableStringAdapter.toJson(writer, value_.lastSelectedPaymentMethod)
        writer.endObject()
    }

    /**
     * 40 is the exact result length: 21 + 18 for "RemoteCustomerInfo" + 1.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RemoteCustomerInfo").append(')')
    }
}
