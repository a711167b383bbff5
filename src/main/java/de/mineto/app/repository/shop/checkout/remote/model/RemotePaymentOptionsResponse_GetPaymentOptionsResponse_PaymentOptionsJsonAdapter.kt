/*
 * Converts between JSON objects and PaymentOptions values, which hold a list of offline methods
 * and two lists of online methods, enabled and disabled. All three lists are required: fromJson
 * fails on a JSON null inside the loop and on a missing name after endObject, so a side with no
 * methods has to arrive as an empty array. The list adapters come from the given Moshi at
 * construction, and each list element is read and written by the adapter for its element type.
 * toJson writes the three lists in options order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
internal class RemotePaymentOptionsResponse_GetPaymentOptionsResponse_PaymentOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<RemotePaymentOptionsResponse.GetPaymentOptionsResponse.PaymentOptions>() {
    /**
     * The indices 0, 1 and 2 follow this order and select the matching branches in fromJson, so
     * these names and the branch numbers must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("offlinePaymentMethods",
            "enabledOnlinePaymentMethods", "disabledOnlinePaymentMethods")

    private val listOfOfflinePaymentMethodAdapter: JsonAdapter<List<RemotePaymentOptionsResponse.GetPaymentOptionsResponse.OfflinePaymentMethod>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemotePaymentOptionsResponse.GetPaymentOptionsResponse.OfflinePaymentMethod::class.java), emptySet(),
                    "offlinePaymentMethods")

    /**
     * One adapter serves both enabledOnlinePaymentMethods and disabledOnlinePaymentMethods because
     * they share the element type. The field name passed here only labels the lookup.
     */
    private val listOfPaymentMethodAdapter: JsonAdapter<List<RemotePaymentOptionsResponse.PaymentMethod>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemotePaymentOptionsResponse.PaymentMethod::class.java), emptySet(),
                    "enabledOnlinePaymentMethods")

    override fun fromJson(reader: JsonReader): RemotePaymentOptionsResponse.GetPaymentOptionsResponse.PaymentOptions {
        // Each local starts null so that, after the loop, null means the name never appeared. The
        // model itself only receives non-null lists.
        var offlinePaymentMethods: List<RemotePaymentOptionsResponse.GetPaymentOptionsResponse.OfflinePaymentMethod>? =
                null
        var enabledOnlinePaymentMethods:
                List<RemotePaymentOptionsResponse.PaymentMethod>? =
                null
        var disabledOnlinePaymentMethods:
                List<RemotePaymentOptionsResponse.PaymentMethod>? =
                null
        reader.beginObject()
        loop@while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    offlinePaymentMethods = listOfOfflinePaymentMethodAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("offlinePaymentMethods",
                                    "offlinePaymentMethods", reader)
                }
                1 -> {
                    enabledOnlinePaymentMethods = listOfPaymentMethodAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("enabledOnlinePaymentMethods",
                                    "enabledOnlinePaymentMethods", reader)
                }
                // Duplicate names overwrite: if disabledOnlinePaymentMethods appears twice, only
                // the last list is kept.
                2 -> {
                    disabledOnlinePaymentMethods = listOfPaymentMethodAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("disabledOnlinePaymentMethods",
                                    "disabledOnlinePaymentMethods", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> continue@loop
            }
        }
        reader.endObject()
        // Example: {"offlinePaymentMethods": [], "enabledOnlinePaymentMethods": []} passes the
        // loop but throws here for disabledOnlinePaymentMethods, with the reader's path in the
        // message.
        return RemotePaymentOptionsResponse.GetPaymentOptionsResponse.PaymentOptions(
                offlinePaymentMethods = offlinePaymentMethods
                        ?: throw Util.missingProperty("offlinePaymentMethods",
                                "offlinePaymentMethods", reader),
                enabledOnlinePaymentMethods = enabledOnlinePaymentMethods
                        ?: throw Util.missingProperty("enabledOnlinePaymentMethods",
                                "enabledOnlinePaymentMethods", reader),
                disabledOnlinePaymentMethods = disabledOnlinePaymentMethods
                        ?: throw Util.missingProperty("disabledOnlinePaymentMethods",
                                "disabledOnlinePaymentMethods", reader)
        )
    }

    override fun toJson(
            writer: JsonWriter,
            value_: RemotePaymentOptionsResponse.GetPaymentOptionsResponse.PaymentOptions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offlinePaymentMethods")
        // The names are written in the same order as options, and both online lists go through the
        // same adapter instance.
        listOfOfflinePaymentMethodAdapter.toJson(writer, value_.offlinePaymentMethods)
        writer.name("enabledOnlinePaymentMethods")
        listOfPaymentMethodAdapter.toJson(writer, value_.enabledOnlinePaymentMethods)
        writer.name("disabledOnlinePaymentMethods")
        listOfPaymentMethodAdapter.toJson(writer, value_.disabledOnlinePaymentMethods)
        writer.endObject()
    }

    /**
     * 91 = 21 for "GeneratedJsonAdapter(", 69 for the dotted type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(91) {
        append("GeneratedJsonAdapter(").append(
                "RemotePaymentOptionsResponse.GetPaymentOptionsResponse.PaymentOptions").append(
                ')')
    }
}
