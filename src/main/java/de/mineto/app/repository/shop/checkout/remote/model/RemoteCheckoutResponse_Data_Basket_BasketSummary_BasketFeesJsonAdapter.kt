/*
 * Converts a basket summary's fee breakdown, six optional int amounts, between JSON and
 * RemoteCheckoutResponse.Data.Basket.BasketSummary.BasketFees. All six keys go through one
 * nullable int delegate. An absent key and a JSON null therefore both leave that field null, and
 * no field is required. toJson writes all six names in a fixed order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteCheckoutResponse_Data_Basket_BasketSummary_BasketFeesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteCheckoutResponse.Data.Basket.BasketSummary.BasketFees>() {
    /**
     * Indices run from refund at 0 to serviceFee at 5, matched by the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("refund",
            "obneRix", "drataTecSurcharge", "transportBoxSurcharge",
            "substitutesSurcharge", "serviceFee")

    /**
     * Int::class.javaObjectType asks Moshi for the boxed Integer type. Its adapter accepts null,
     * unlike the primitive int adapters used for the required fields in the other adapters.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "refund")

    /**
     * Example: {"refund":null,"serviceFee":99} yields serviceFee 99 and leaves the other five
     * null. A repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): RemoteCheckoutResponse.Data.Basket.BasketSummary.BasketFees {
        var refund: Int? = null
        var obneRix: Int? = null
        var drataTecSurcharge: Int? = null
        var transportBoxSurcharge: Int? = null
        var substitutesSurcharge: Int? = null
        var serviceFee: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> refund = nullableIntAdapter.fromJson(reader)
                1 -> obneRix = nullableIntAdapter.fromJson(reader)
                2 -> drataTecSurcharge = nullableIntAdapter.fromJson(reader)
                3 -> transportBoxSurcharge = nullableIntAdapter.fromJson(reader)
                4 -> substitutesSurcharge = nullableIntAdapter.fromJson(reader)
                5 -> serviceFee = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No missingProperty checks are needed, since every field here accepts null.
        return RemoteCheckoutResponse.Data.Basket.BasketSummary.BasketFees(
                refund = refund,
                obneRix = obneRix,
                drataTecSurcharge = drataTecSurcharge,
                transportBoxSurcharge = transportBoxSurcharge,
                substitutesSurcharge = substitutesSurcharge,
                serviceFee = serviceFee
        )
    }

    /**
     * Null fees are passed to the delegate as null rather than being dropped by this method.
     */
    override fun toJson(writer: JsonWriter,
            value_: RemoteCheckoutResponse.Data.Basket.BasketSummary.BasketFees?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refund")
        nullableIntAdapter.toJson(writer, value_.refund)
        writer.name("obneRix")
        nullableIntAdapter.toJson(writer, value_.obneRix)
        writer.name("drataTecSurcharge")
        nullableIntAdapter.toJson(writer, value_.drataTecSurcharge)
        writer.name("transportBoxSurcharge")
        nullableIntAdapter.toJson(writer, value_.transportBoxSurcharge)
        writer.name("substitutesSurcharge")
        nullableIntAdapter.toJson(writer, value_.substitutesSurcharge)
        writer.name("serviceFee")
        nullableIntAdapter.toJson(writer, value_.serviceFee)
        writer.endObject()
    }

    /**
     * 81 is the exact label length: 21 for the prefix, 59 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(81) {
        append("GeneratedJsonAdapter(")
                .append("RemoteCheckoutResponse.Data.Basket.BasketSummary.BasketFees").append(')')
    }
}
