/*
 * Converts JSON to PaybackInfo and back with both members optional: paybackNumber as a nullable
 * String and usePayback as a nullable Boolean. fromJson starts both at null, fills each from its
 * key when present and skips other keys. It never throws for a missing key. toJson always writes
 * both keys, in the order paybackNumber, usePayback.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import de.mineto.app.repository.shop.orders.model.RemoteOrderDetailsResponse.PaybackInfo

/**
 * A `JsonAdapter` for [RemoteOrderDetailsResponse.PaybackInfo] with Moshi.
 */
public class RemoteOrderDetailsResponse_PaybackInfoJsonAdapter(moshi: Moshi) :
        JsonAdapter<PaybackInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("paybackNumber", "usePayback")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "paybackNumber")

    /**
     * Boolean::class.javaObjectType asks for the boxed java.lang.Boolean so the adapter can yield
     * null; the primitive boolean type could not hold an absent value.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "usePayback")

    public override fun toString(): String =
            "GeneratedJsonAdapter(RemoteOrderDetailsResponse.PaybackInfo)"

    public override fun fromJson(reader: JsonReader): PaybackInfo {
        reader.beginObject()
        var paybackNumber: String? = null
        var usePayback: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    paybackNumber = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    // A JSON null and a missing usePayback key both leave null, so the resulting
                    // PaybackInfo cannot tell the two cases apart.
                    usePayback = nullableBooleanAdapter.fromJson(reader)
                }
                else -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PaybackInfo(
                paybackNumber = paybackNumber,
                usePayback = usePayback
        )
    }

    /**
     * Rejects only a null PaybackInfo itself; null members are passed on to their adapters and
     * written under their keys.
     */
    public override fun toJson(writer: JsonWriter, value_: PaybackInfo?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paybackNumber")
        nullableStringAdapter.toJson(writer, value_.paybackNumber)
        writer.name("usePayback")
        nullableBooleanAdapter.toJson(writer, value_.usePayback)
        writer.endObject()
    }
}
