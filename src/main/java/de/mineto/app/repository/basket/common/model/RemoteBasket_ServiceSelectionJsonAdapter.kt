/*
 * Reads and writes RemoteBasket.ServiceSelection, which holds three required strings: wwIdent,
 * serviceType and zipCode. The keys map to indices 0 to 2 of the options table, and one shared
 * String adapter reads all three; unknown keys are skipped. An explicit null for any of them fails
 * at once, and an absent one fails after the object is closed. Writing always emits all three keys
 * in table order.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteBasket_ServiceSelectionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteBasket.ServiceSelection>() {

    /**
     * The order of these keys must match the numbered when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("wwIdent", "serviceType", "zipCode")

    /**
     * Shared by all three properties; the name argument only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "wwIdent"
    )

    /**
     * Capacity 51: 21 for the prefix, 29 for the type name, 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(51) { append("GeneratedJsonAdapter(").append("RemoteBasket.ServiceSelection").append(')') }

    override fun fromJson(reader: JsonReader): RemoteBasket.ServiceSelection {
        var wwIdent: String? = null
        var serviceType: String? = null
        var zipCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> wwIdent = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("wwIdent", "wwIdent", reader)
                1 -> serviceType = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("serviceType", "serviceType", reader)
                2 -> zipCode = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("zipCode", "zipCode", reader)
            }
        }
        reader.endObject()

        // The checks run in argument order, so if both serviceType and zipCode are missing, the
        // error names serviceType.
        return RemoteBasket.ServiceSelection(
            wwIdent = wwIdent
                ?: throw missingProperty("wwIdent", "wwIdent", reader),
            serviceType = serviceType
                ?: throw missingProperty("serviceType", "serviceType", reader),
            zipCode = zipCode
                ?: throw missingProperty("zipCode", "zipCode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteBasket.ServiceSelection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wwIdent")
        stringAdapter.toJson(writer, value_.wwIdent)
        writer.name("serviceType")
        stringAdapter.toJson(writer, value_.serviceType)
        writer.name("zipCode")
        stringAdapter.toJson(writer, value_.zipCode)
        writer.endObject()
    }
}
