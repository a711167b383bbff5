/*
 * Converts a CreateReorderPostBody to and from a four-key JSON object using Moshi. orderId and
 * zipCode may be null or absent. marketId and serviceTypes are required, and reading fails if
 * either is null or missing. The serviceTypes key carries a single string, which is stored in the
 * serviceType property.
 */
package de.mineto.app.repository.shop.checkout.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateReorderPostBodyJsonAdapter(moshi: Moshi) : JsonAdapter<CreateReorderPostBody>() {

    /**
     * The order of these names fixes the when branch indices 0 to 3 used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderId", "marketId", "zipCode", "serviceTypes")

    /**
     * Shared by orderId and zipCode, which both accept null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet<Annotation>(), "orderId")
    /**
     * Shared by marketId and serviceTypes, which both throw on JSON null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "marketId")

    override fun fromJson(reader: JsonReader): CreateReorderPostBody {
        reader.beginObject()
        var orderId: String? = null
        var marketId: String? = null
        var zipCode: String? = null
        var serviceTypes: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped as name plus value so that reading continues at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> orderId = this.nullableStringAdapter.fromJson(reader)

                1 ->
                    marketId = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "marketId", "marketId",
                            reader
                        )

                2 -> zipCode = this.nullableStringAdapter.fromJson(reader)

                // The value is read as one string, so a JSON array under this key is rejected by
                // the String adapter.
                3 ->
                    serviceTypes = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "serviceType", "serviceTypes", reader
                        )
            }
        }
        reader.endObject()
        // A missing marketId is reported before a missing serviceTypes when both are absent.
        if (marketId == null) {
            throw Util.missingProperty("marketId", "marketId", reader)
        }
        if (serviceTypes == null) {
            throw Util.missingProperty(
                "serviceType",
                "serviceTypes", reader
            )
        }
        return CreateReorderPostBody(orderId, marketId, zipCode, serviceTypes)
    }

    /**
     * A null body throws instead of being written as JSON null; use nullSafe() for nullable
     * writes.
     */
    override fun toJson(writer: JsonWriter, value: CreateReorderPostBody?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // The keys are written in the same order as the option list, including the nullable
        // orderId and zipCode.
        writer.beginObject()
        writer.name("orderId")
        nullableStringAdapter.toJson(writer, value.orderId)
        writer.name("marketId")
        stringAdapter.toJson(writer, value.marketId)
        writer.name("zipCode")
        nullableStringAdapter.toJson(writer, value.zipCode)
        writer.name("serviceTypes")
        stringAdapter.toJson(writer, value.serviceType)
        writer.endObject()
    }

    /**
     * The capacity of 43 matches the output length: 21 characters for the prefix, 21 for the type
     * name and 1 for the parenthesis.
     */
    override fun toString(): String {
        return StringBuilder(43).append("GeneratedJsonAdapter(").append("CreateReorderPostBody")
            .append(')').toString()
    }
}
