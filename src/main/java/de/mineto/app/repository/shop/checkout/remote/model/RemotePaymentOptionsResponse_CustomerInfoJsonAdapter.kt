/*
 * Maps a CustomerInfo JSON object, in which customerType is required and dateOfBirth and
 * lastSelectedPaymentMethod are optional strings. fromJson first gathers every field into nullable
 * locals while scanning the keys. Only after endObject does it enforce the required field. toJson
 * writes all three keys in a fixed order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class RemotePaymentOptionsResponse_CustomerInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RemotePaymentOptionsResponse.CustomerInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("customerType", "dateOfBirth", "lastSelectedPaymentMethod")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "customerType")
    /**
     * This asks for the same String type as stringAdapter; the difference is only in Kotlin
     * nullability, and the required check is done by the caller below.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "dateOfBirth")
    override fun fromJson(reader: JsonReader): RemotePaymentOptionsResponse.CustomerInfo {
        var customerType: String? = null
        var dateOfBirth: String? = null
        var lastSelectedPaymentMethod: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit "customerType": null fails right away with a JsonDataException that
                // names the field and reader path.
                0 -> customerType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerType", "customerType", reader)
                1 -> dateOfBirth = nullableStringAdapter.fromJson(reader)
                2 -> lastSelectedPaymentMethod = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A key that never appeared is caught only here. For example, {"dateOfBirth":"x"} reaches
        // the end of the object and then throws missingProperty for customerType.
        return RemotePaymentOptionsResponse.CustomerInfo(
                customerType ?: throw Util.missingProperty("customerType", "customerType", reader),
                dateOfBirth,
                lastSelectedPaymentMethod
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemotePaymentOptionsResponse.CustomerInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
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
    override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(").append("RemotePaymentOptionsResponse.CustomerInfo").append(')')
    }
}
