/*
 * Maps RemoteVoucher to and from JSON, with Moshi supplying sub-adapters for strings, the nested
 * Details object and the list of issue strings. Reading collects each field into a nullable local
 * and checks the three required strings only after the object is closed. If several are missing,
 * the error names the first absent one in the order name, code, type. Writing always emits all
 * five keys in declaration order.
 */
package de.mineto.app.repository.shop.vouchers.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteVoucherJsonAdapter(
        moshi: Moshi
        ) : JsonAdapter<RemoteVoucher>() {
    /**
     * Positions 0 to 4 are the branch numbers in fromJson, so this list and the when block must
     * change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "code", "type", "details",
            "validationIssues")

    /**
     * One non-null-typed string adapter serves name, code and type alike; the "name" argument does
     * not limit it to that field.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableDetailsAdapter: JsonAdapter<RemoteVoucher.Details?> =
        moshi.adapter(RemoteVoucher.Details::class.java, emptySet(), "details")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "validationIssues")

    override fun toJson(writer: JsonWriter, value: RemoteVoucher?) {
        writeRemoteVoucher(writer, value)
    }


    override fun fromJson(reader: JsonReader): RemoteVoucher {
        var name: String? = null
        var code: String? = null
        var type: String? = null
        var details: RemoteVoucher.Details? = null
        var validationIssues: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and the -1 branch consumes unknown keys
            // so that extra fields are tolerated.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required string fails here, before the object is
                    // finished, unlike a missing key, which is caught after endObject.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                2 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                // details and validationIssues accept null directly, so a null or absent value
                // simply stays null.
                3 -> details = nullableDetailsAdapter.fromJson(reader)
                4 -> validationIssues = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"name":"A","type":"T"} passes the loop but fails here on code, because the
        // elvis checks run in argument order.
        return RemoteVoucher(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                code = code ?: throw Util.missingProperty("code", "code", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                details = details,
                validationIssues = validationIssues
                )
    }

    fun writeRemoteVoucher(writer: JsonWriter, value: RemoteVoucher?) {
        // Null input is refused; wrap the adapter in nullSafe() to allow writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("details")
        nullableDetailsAdapter.toJson(writer, value.details)
        writer.name("validationIssues")
        nullableListOfStringAdapter.toJson(writer, value.validationIssues)
        writer.endObject()
    }

    override fun toString(): String {
        // 35 is the exact length: 21 for the prefix, 13 for RemoteVoucher and 1 for the
        // parenthesis.
        return StringBuilder(35)
            .append("GeneratedJsonAdapter(").append("RemoteVoucher")
            .append(')')
            .toString()
    }
}
