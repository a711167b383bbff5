/*
 * Converts RemotePaymentInformation to and from a JSON object with five keys. While reading, it
 * keeps one local variable per key and builds the object only after the closing brace. Four
 * adapters come from Moshi at construction, and the single non-null string adapter serves both
 * paymentProcessId and state. The keys paymentOptions, paymentProcessId and state are required and
 * non-null, customerInfo and selectedPaymentOption may be absent or null, and unknown keys are
 * skipped. Writing passes all five fields in declaration order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemotePaymentInformationJsonAdapter(moshi: Moshi) : JsonAdapter<RemotePaymentInformation>() {
    /**
     * Order matters: selectName returns an index into this list, from 0 for customerInfo through 4
     * for state, matching the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "customerInfo", "paymentOptions",
            "paymentProcessId", "selectedPaymentOption", "state"
        )

    private val nullableRemoteCustomerInfoAdapter: JsonAdapter<RemoteCustomerInfo?> =
        moshi.adapter(
            RemoteCustomerInfo::class.java, emptySet(),
            "customerInfo"
        )

    private val remotePaymentOptionsAdapter: JsonAdapter<RemotePaymentOptions> =
        moshi.adapter(
            RemotePaymentOptions::class.java, emptySet(),
            "paymentOptions"
        )

    /**
     * Shared by paymentProcessId and state. A null from it is turned into an exception at each
     * read site.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "paymentProcessId"
    )

    /**
     * Kept apart from stringAdapter so that a JSON null for selectedPaymentOption is stored
     * instead of rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java, emptySet(),
            "selectedPaymentOption"
        )

    /**
     * Throws on a null object, so writing null needs the adapter wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: RemotePaymentInformation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customerInfo")
        nullableRemoteCustomerInfoAdapter.toJson(writer, value_.customerInfo)
        writer.name("paymentOptions")
        remotePaymentOptionsAdapter.toJson(writer, value_.paymentOptions)
        writer.name("paymentProcessId")
        stringAdapter.toJson(writer, value_.paymentProcessId)
        writer.name("selectedPaymentOption")
        nullableStringAdapter.toJson(writer, value_.selectedPaymentOption)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemotePaymentInformation {
        var customerInfo: RemoteCustomerInfo? = null
        var paymentOptions: RemotePaymentOptions? = null
        var paymentProcessId: String? = null
        var selectedPaymentOption: String? = null
        var state: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> customerInfo = nullableRemoteCustomerInfoAdapter.fromJson(reader)
                // An explicit JSON null for a required key fails here via unexpectedNull, naming
                // the key, before the object is finished.
                1 -> paymentOptions = remotePaymentOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "paymentOptions", "paymentOptions", reader
                )
                2 -> paymentProcessId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "paymentProcessId", "paymentProcessId", reader
                )
                3 -> selectedPaymentOption = nullableStringAdapter.fromJson(reader)
                4 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
            }
        }
        reader.endObject()
        // Example: {"paymentOptions":{...},"paymentProcessId":"p1","state":"s"} gives null
        // customerInfo and selectedPaymentOption, while omitting "state" throws via
        // missingProperty.
        return RemotePaymentInformation(
            customerInfo = customerInfo,
            paymentOptions = paymentOptions ?: throw Util.missingProperty("paymentOptions",
                "paymentOptions", reader),
            paymentProcessId = paymentProcessId ?: throw Util.missingProperty("paymentProcessId",
                "paymentProcessId", reader),
            selectedPaymentOption = selectedPaymentOption,
            state = state ?: throw Util.missingProperty("state",
                "state", reader)
        )
    }

    /**
     * Capacity 46 matches the exact length of the result: 21 + 24 + 1 characters.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("RemotePaymentInformation").append(')')
    }
}
