/*
 * Converts the Payment model to and from a JSON object holding two required strings, paymentMethod
 * and paymentMethodTitle. fromJson reads both through one shared String adapter, skips unknown
 * keys and fails on a null or absent value for either. writePayment writes both keys in the same
 * order.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import de.mineto.app.repository.shop.orders.model.RemoteOrderDetailsResponse.Payment
import java.io.IOException

/**
 * JsonAdapter for RemoteOrderDetailsResponse.Payment (generated).
 */
class RemoteOrderDetailsResponse_PaymentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Payment>() {

    /**
     * Index 0 and 1 here are the branch numbers tested in fromJson, so the two lists must stay
     * aligned.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            /*0*/ "paymentMethod",
            /*1*/ "paymentMethodTitle"
        )

    /**
     * One instance serves both fields; the paymentMethod label only names the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "paymentMethod")

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Payment?) {
        writePayment(writer, value_)
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Payment {
        reader.beginObject()
        var paymentMethod: String? = null
        var paymentMethodTitle: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    paymentMethod = stringAdapter.fromJson(reader)
                    // A JSON null fails at once with this key's path, unlike an absent key, which
                    // is detected after endObject.
                    if (paymentMethod == null) throw unexpectedNull("paymentMethod", "paymentMethod", reader)
                }
                1 -> {
                    paymentMethodTitle = stringAdapter.fromJson(reader)
                    if (paymentMethodTitle == null) throw unexpectedNull("paymentMethodTitle", "paymentMethodTitle", reader)
                }
                -1 -> {
                    // Unknown name, skip sub value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"paymentMethod":"x"} gets through the loop but fails here, because
        // paymentMethodTitle was never seen.
        if (paymentMethod == null) throw missingProperty("paymentMethod", "paymentMethod", reader)
        if (paymentMethodTitle == null) throw missingProperty("paymentMethodTitle", "paymentMethodTitle", reader)

        return Payment(
            paymentMethod = paymentMethod,
            paymentMethodTitle = paymentMethodTitle
        )
    }

    @Throws(IOException::class)
    fun writePayment(writer: JsonWriter, value_: Payment?) {
        // A null Payment is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentMethod")
        stringAdapter.toJson(writer, value_.paymentMethod)
        writer.name("paymentMethodTitle")
        stringAdapter.toJson(writer, value_.paymentMethodTitle)
        writer.endObject()
    }

    /**
     * 56 is the exact result length: 21 prefix + 34 type name + 1.
     */
    override fun toString(): String =
        buildString(56) { append("GeneratedJsonAdapter(").append("RemoteOrderDetailsResponse.Payment").append(')') }
}
