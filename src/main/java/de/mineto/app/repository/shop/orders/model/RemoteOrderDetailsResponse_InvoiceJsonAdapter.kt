/*
 * Converts RemoteOrderDetailsResponse.Invoice to and from a JSON object with the two string keys
 * documentType and documentNumber. Both keys go through one shared String adapter obtained from
 * the Moshi instance passed in. Reading accepts the keys in any order, while writing emits
 * documentType first.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class RemoteOrderDetailsResponse_InvoiceJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteOrderDetailsResponse.Invoice>() {
    /**
     * The position of each name is the index selectName returns: 0 for documentType, 1 for
     * documentNumber and -1 for any other key. These must stay in step with the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("documentType", "documentNumber")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "documentType")

    override fun toJson(writer: JsonWriter, value: RemoteOrderDetailsResponse.Invoice?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documentType")
        stringAdapter.toJson(writer, value.documentType)
        writer.name("documentNumber")
        stringAdapter.toJson(writer, value.documentNumber)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemoteOrderDetailsResponse.Invoice {
        reader.beginObject()
        var documentType: String? = null
        var documentNumber: String? = null
        // A repeated key overwrites the earlier value, since each branch simply reassigns its
        // local.
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> documentType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("documentType", "documentType", reader)
                1 -> documentNumber = stringAdapter.fromJson(reader) ?: throw unexpectedNull("documentNumber", "documentNumber", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared is still null here and raises missingProperty, so both keys
        // are required; for {"documentType":"X"} the read fails on documentNumber.
        return RemoteOrderDetailsResponse.Invoice(documentType ?: throw missingProperty("documentType", "documentType", reader), documentNumber ?: throw missingProperty("documentNumber", "documentNumber", reader))
    }

    /**
     * The capacity 56 is the exact length of the result: 21 for the prefix, 34 for the type name
     * and 1 for the parenthesis.
     */
    override fun toString(): String = StringBuilder(56).apply {
        append("GeneratedJsonAdapter(").append("RemoteOrderDetailsResponse.Invoice").append(')')
    }.toString()
}
