/*
 * Converts between JSON objects and PageLayoutConfiguration values, which pair three optional show
 * flags with two required headers for the offline and online payment sections. fromJson reads the
 * five names in any order. Each flag stays null when it is absent or JSON null, while both headers
 * must be present and non-null. toJson writes all five names in options order. All three flags
 * share one Boolean adapter, and both headers share one header adapter.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
internal class RemotePaymentOptionsResponse_PageLayoutConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<RemotePaymentOptionsResponse.PageLayoutConfiguration>() {
    /**
     * The indices 0 to 4 follow this list: the flags sit at 0, 2 and 4, the headers at 1 and 3,
     * and the when branches in fromJson rely on these numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "showOfflinePaymentOptions", "offlinePaymentOptionsHeader",
            "showOnlinePaymentOptions", "onlinePaymentOptionsHeader",
            "showInvoiceAddress")

    /**
     * javaObjectType asks for the boxed Boolean rather than the primitive, so a JSON null for a
     * flag is read as null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showOfflinePaymentOptions")

    /**
     * This adapter is shared by offlinePaymentOptionsHeader and onlinePaymentOptionsHeader. The
     * field name passed only labels the lookup.
     */
    private val paymentOptionsHeaderAdapter: JsonAdapter<RemotePaymentOptionsResponse.PaymentOptionsHeader> =
            moshi.adapter(RemotePaymentOptionsResponse.PaymentOptionsHeader::class.java, emptySet(),
                    "offlinePaymentOptionsHeader")

    override fun fromJson(reader: JsonReader): RemotePaymentOptionsResponse.PageLayoutConfiguration {
        var showOfflinePaymentOptions: Boolean? = null
        var offlinePaymentOptionsHeader: RemotePaymentOptionsResponse.PaymentOptionsHeader? = null
        var showOnlinePaymentOptions: Boolean? = null
        var onlinePaymentOptionsHeader: RemotePaymentOptionsResponse.PaymentOptionsHeader? = null
        var showInvoiceAddress: Boolean? = null
        reader.beginObject()
        loop@while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // There is no null check, so a missing flag and a JSON null flag both end up
                    // null in the model, and callers cannot tell the two apart.
                    showOfflinePaymentOptions = nullableBooleanAdapter.fromJson(reader)
                }
                1 -> {
                    // Unlike a flag, a header given as JSON null fails here at once, with its JSON
                    // path in the message.
                    offlinePaymentOptionsHeader = paymentOptionsHeaderAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("offlinePaymentOptionsHeader",
                                    "offlinePaymentOptionsHeader", reader)
                }
                2 -> {
                    showOnlinePaymentOptions = nullableBooleanAdapter.fromJson(reader)
                }
                3 -> {
                    onlinePaymentOptionsHeader = paymentOptionsHeaderAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("onlinePaymentOptionsHeader",
                                    "onlinePaymentOptionsHeader", reader)
                }
                4 -> {
                    showInvoiceAddress = nullableBooleanAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so the name and its value are
                    // skipped together before the loop continues.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> continue@loop
            }
        }
        reader.endObject()
        // Example: an object holding only the two headers yields a model with all three flags
        // null, while one lacking onlinePaymentOptionsHeader throws here even if every flag is
        // set.
        return RemotePaymentOptionsResponse.PageLayoutConfiguration(
                showOfflinePaymentOptions = showOfflinePaymentOptions,
                offlinePaymentOptionsHeader = offlinePaymentOptionsHeader ?: throw Util.missingProperty(
                        "offlinePaymentOptionsHeader", "offlinePaymentOptionsHeader",
                        reader),
                showOnlinePaymentOptions = showOnlinePaymentOptions,
                onlinePaymentOptionsHeader = onlinePaymentOptionsHeader ?: throw Util.missingProperty(
                        "onlinePaymentOptionsHeader", "onlinePaymentOptionsHeader", reader),
                showInvoiceAddress = showInvoiceAddress
        )
    }

    override fun toJson(writer: JsonWriter,
                        value_: RemotePaymentOptionsResponse.PageLayoutConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("showOfflinePaymentOptions")
        // A null flag is still passed on. With the boxed adapter, the writer emits null, or drops
        // the name when serializeNulls is off.
        nullableBooleanAdapter.toJson(writer, value_.showOfflinePaymentOptions)
        writer.name("offlinePaymentOptionsHeader")
        paymentOptionsHeaderAdapter.toJson(writer, value_.offlinePaymentOptionsHeader)
        writer.name("showOnlinePaymentOptions")
        nullableBooleanAdapter.toJson(writer, value_.showOnlinePaymentOptions)
        writer.name("onlinePaymentOptionsHeader")
        paymentOptionsHeaderAdapter.toJson(writer, value_.onlinePaymentOptionsHeader)
        writer.name("showInvoiceAddress")
        nullableBooleanAdapter.toJson(writer, value_.showInvoiceAddress)
        writer.endObject()
    }

    /**
     * 74 = 21 for "GeneratedJsonAdapter(", 52 for the dotted type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(74) {
        append("GeneratedJsonAdapter(").append(
                "RemotePaymentOptionsResponse.PageLayoutConfiguration").append(')')
    }
}
