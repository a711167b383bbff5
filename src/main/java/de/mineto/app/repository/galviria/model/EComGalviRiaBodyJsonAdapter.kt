/*
 * Converts EComGalviRiaBody to and from a flat JSON object with the keys customerZipCode, wwIdent
 * and serviceType. Reading walks the object key by key and fills three nullable locals. It builds
 * the data class only once all three are set. Writing emits the same three keys in a fixed order.
 * Both string fields share one String adapter, and serviceType goes through whatever adapter the
 * Moshi instance supplies for DeliveryMode.
 */
package de.mineto.app.repository.galviria.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.market.DeliveryMode

class EComGalviRiaBodyJsonAdapter(
        moshi: Moshi
) : JsonAdapter<EComGalviRiaBody>() {
    /**
     * The key order here fixes the indexes that selectName returns: 0, 1 and 2 for these names,
     * and -1 for any other name.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("customerZipCode", "wwIdent", "serviceType")
    /**
     * This adapter is reused for wwIdent too, so both string fields decode the same way.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "customerZipCode")
    private val serviceTypeAdapter: JsonAdapter<DeliveryMode> = moshi.adapter(DeliveryMode::class.java,
            emptySet(), "serviceType")
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("EComGalviRiaBody").append(')')
    }

    override fun fromJson(reader: JsonReader): EComGalviRiaBody {
        var customerZipCode: String? = null
        var wwIdent: String? = null
        var serviceType: DeliveryMode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here instead of leaving the field unset.
                0 -> customerZipCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerZipCode",
                        "customerZipCode", reader)
                1 -> wwIdent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wwIdent", "wwIdent",
                        reader)
                2 -> serviceType = serviceTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceType",
                        "serviceType", reader)
                -1 -> {
                    // Unknown keys are consumed with their values, so extra fields never fail
                    // parsing; a repeated known key overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which throws a missing-property error,
        // for example {"wwIdent":"x"} fails on customerZipCode first.
        return EComGalviRiaBody(customerZipCode = customerZipCode ?: throw
        Util.missingProperty("customerZipCode", "customerZipCode", reader),
        wwIdent = wwIdent ?: throw Util.missingProperty("wwIdent", "wwIdent", reader),
        serviceType = serviceType ?: throw Util.missingProperty("serviceType", "serviceType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EComGalviRiaBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customerZipCode")
        stringAdapter.toJson(writer, value_.customerZipCode)
        writer.name("wwIdent")
        stringAdapter.toJson(writer, value_.wwIdent)
        writer.name("serviceType")
        serviceTypeAdapter.toJson(writer, value_.serviceType)
        writer.endObject()
    }
}
