/*
 * Converts JSON to RemotePreparePaymentMethodRequestBody and back while keeping the Kotlin default
 * values of both constructor parameters. fromJson records in the bitmask mask0 which keys were
 * present. When both were seen it calls the normal constructor; otherwise it calls the Kotlin
 * defaults constructor found by reflection, so absent keys take their declared defaults. The
 * reflected Constructor is cached in a volatile field shared across calls.
 */
package de.mineto.app.repository.shop.payment.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A `JsonAdapter` for [RemotePreparePaymentMethodRequestBody] with Moshi.
 */
public class RemotePreparePaymentMethodRequestBodyJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemotePreparePaymentMethodRequestBody>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("paymentCallbackTarget", "directDebitData")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "paymentCallbackTarget")

    private val nullableDirectDebitDataAdapter:
            JsonAdapter<RemotePreparePaymentMethodRequestBody.DirectDebitData?> =
            moshi.adapter(RemotePreparePaymentMethodRequestBody.DirectDebitData::class.java,
                    emptySet(), "directDebitData")

    public override fun toString(): String =
            "GeneratedJsonAdapter(RemotePreparePaymentMethodRequestBody)"

    @Volatile
    private var constructorRef:
            Constructor<RemotePreparePaymentMethodRequestBody>? = null

    public override fun fromJson(reader: JsonReader): RemotePreparePaymentMethodRequestBody {
        reader.beginObject()
        var paymentCallbackTarget: String? = null
        var directDebitData: RemotePreparePaymentMethodRequestBody.DirectDebitData? = null
        // mask0 starts as -1, with all bits set; bit 0 stands for paymentCallbackTarget and bit 1
        // for directDebitData, and a bit still set means that parameter should take its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    paymentCallbackTarget = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("paymentCallbackTarget", "paymentCallbackTarget",
                                    reader)
                    // Clearing bit 0 turns -1 (0xffffffff) into 0xfffffffe, marking
                    // paymentCallbackTarget as supplied; a JSON null was already rejected above.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    directDebitData = nullableDirectDebitDataAdapter.fromJson(reader)
                    // An explicit JSON null also clears bit 1, so null is passed as given rather
                    // than replaced by the default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                else -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only when both keys were read are both bits cleared to give 0xfffffffc, which also
        // guarantees that paymentCallbackTarget is non-null for the cast.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            RemotePreparePaymentMethodRequestBody(
                    paymentCallbackTarget = paymentCallbackTarget as String,
                    directDebitData = directDebitData
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RemotePreparePaymentMethodRequestBody> =
                    this.constructorRef ?:
                            RemotePreparePaymentMethodRequestBody::class.java.getDeclaredConstructor(
                                     String::class.java,
                                     RemotePreparePaymentMethodRequestBody.DirectDebitData::class.java,
                                     Int::class.javaPrimitiveType,
                                     Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // For example, JSON holding only directDebitData leaves mask0 at 0xfffffffe, so bit 0
            // tells the defaults constructor to replace the null paymentCallbackTarget with its
            // default; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                    paymentCallbackTarget,
                    directDebitData,
                    mask0,
                    null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: RemotePreparePaymentMethodRequestBody?):
            Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentCallbackTarget")
        stringAdapter.toJson(writer, value_.paymentCallbackTarget)
        writer.name("directDebitData")
        nullableDirectDebitDataAdapter.toJson(writer, value_.directDebitData)
        writer.endObject()
    }
}
