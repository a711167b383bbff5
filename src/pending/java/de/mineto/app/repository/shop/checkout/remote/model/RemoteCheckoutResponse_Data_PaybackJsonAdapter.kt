/*
 * Converts RemoteCheckoutResponse.Data.Payback to and from JSON. Its only field, paybackNumber, is
 * optional: an absent key, an explicit null or {} all produce a Payback with a null number. Any
 * other key is skipped. toJson writes that single key, and the writer's null handling decides
 * whether a null number appears.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import de.mineto.app.repository.shop.checkout.remote.model.RemoteCheckoutResponse.Data

class RemoteCheckoutResponse_Data_PaybackJsonAdapter(moshi: Moshi) : JsonAdapter<Data.Payback>() {
    private val options: JsonReader.Options = JsonReader.Options.of("paybackNumber")
    
    /**
     * A nullable string adapter, so a JSON null is accepted rather than thrown.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "paybackNumber")

    /**
     * 57 = 21 + 35 + 1, where "RemoteCheckoutResponse.Data.Payback" is 35 characters.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("RemoteCheckoutResponse.Data.Payback").append(')') }

    override fun fromJson(reader: JsonReader): Data.Payback {
        var paybackNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Since there is no required field, nothing in this method throws for missing or
                // null values.
                0 -> paybackNumber = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor always succeeds here, because paybackNumber may be null.
        return Data.Payback(
        	paybackNumber = paybackNumber
        )
    }

    /**
     * Only the wrapper itself must be non-null. Its field may still be null.
     */
    override fun toJson(writer: JsonWriter, value_: Data.Payback?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paybackNumber")
        nullableStringAdapter.toJson(writer, value_.paybackNumber)
        writer.endObject()
    }
}
