/*
 * Converts RemoteCheckoutPaymentInformation to and from a JSON object with Moshi. Delegate
 * adapters built once from the Moshi instance handle each property, and keys are matched by index
 * against a fixed options table. Reading gathers values into locals and then builds the model,
 * failing if paymentMethod is null or absent. Writing emits all four keys in a fixed order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteCheckoutPaymentInformationJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteCheckoutPaymentInformation>() {

    /**
     * The index order here is what selectName returns, so it must match branches 0 to 3 in
     * fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "paymentMethod",
            "directDebitData",
            "creditCardData",
            "payeeAddress"
        )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "paymentMethod")
    private val nullableRemoteCheckoutDirectDebitDataAdapter = moshi.adapter<RemoteCheckoutDirectDebitData?>(
        RemoteCheckoutDirectDebitData::class.java,
        emptySet(),
        "directDebitData"
    )
    private val nullableRemoteCheckoutCreditCardDataAdapter = moshi.adapter<RemoteCheckoutCreditCardData?>(
        RemoteCheckoutCreditCardData::class.java,
        emptySet(),
        "creditCardData"
    )
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "payeeAddress")

    /**
     * Capacity 54 is the exact result length: 21 for the prefix with its opening parenthesis, 32
     * for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("RemoteCheckoutPaymentInformation").append(')')
    }

    override fun toJson(writer: JsonWriter, value: RemoteCheckoutPaymentInformation?) = writeInformation(writer, value)

    override fun fromJson(reader: JsonReader): RemoteCheckoutPaymentInformation {
        var paymentMethod: String? = null
        var directDebitData: RemoteCheckoutDirectDebitData? = null
        var creditCardData: RemoteCheckoutCreditCardData? = null
        var payeeAddress: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of a known key, or -1 for any other key. A repeated key
            // simply overwrites the earlier value.
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here, while an absent key is caught after the
                // loop.
                0 -> paymentMethod = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
                1 -> directDebitData = nullableRemoteCheckoutDirectDebitDataAdapter.fromJson(reader)
                2 -> creditCardData = nullableRemoteCheckoutCreditCardDataAdapter.fromJson(reader)
                3 -> payeeAddress = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // JSON do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The nested objects and the address stay null when they are absent or null in the JSON.
        return RemoteCheckoutPaymentInformation(
            paymentMethod ?: throw Util.missingProperty("paymentMethod", "paymentMethod", reader),
            directDebitData,
            creditCardData,
            payeeAddress
        )
    }

    fun writeInformation(writer: JsonWriter, value: RemoteCheckoutPaymentInformation?) {
        // A null model is rejected instead of being written as JSON null. Callers that need that
        // must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("paymentMethod")
        stringAdapter.toJson(writer, value.paymentMethod)
        writer.name("directDebitData")
        nullableRemoteCheckoutDirectDebitDataAdapter.toJson(writer, value.directDebitData)
        writer.name("creditCardData")
        nullableRemoteCheckoutCreditCardDataAdapter.toJson(writer, value.creditCardData)
        writer.name("payeeAddress")
        nullableStringAdapter.toJson(writer, value.payeeAddress)
        writer.endObject()
    }
}
