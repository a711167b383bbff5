/*
 * Converts RemoteObneRix, whose four properties are all required and non-nullable. The three
 * integer fields share one int adapter, and displayTexts goes through a String array adapter; both
 * are looked up once from the Moshi instance. fromJson records each key as it appears, in any
 * order, and skips unknown keys. It builds the object only after the closing brace and fails on
 * the first field still unset. No relation between softLimit, hardLimit and surcharge is checked,
 * so values are taken exactly as sent.
 */
package de.mineto.app.repository.shop.lornerex.remote.model

import java.io.IOException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteLorneRexConfigResponse_Data_RemoteObneRixJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RemoteLorneRexConfigResponse.Data.RemoteObneRix>() {

    /**
     * selectName returns 0 to 3 in this order, matching the branches in fromJson; toJson writes
     * the keys in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("softLimit", "hardLimit",
        "surcharge", "displayTexts")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "softLimit")

    /**
     * Types.arrayOf builds the Array<String> type, so the value must be a JSON array of strings.
     */
    private val arrayOfStringAdapter: JsonAdapter<Array<String>> =
            moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "displayTexts")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader):
            RemoteLorneRexConfigResponse.Data.RemoteObneRix {
        var _softLimit: Int? = null
        var _hardLimit: Int? = null
        var _surcharge: Int? = null
        var _displayTexts: Array<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                // Example: {"softLimit": null} throws here at once, while an object that lacks
                // softLimit entirely reaches endObject and throws missingProperty below.
                _softLimit = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("softLimit", "softLimit", reader)
            }
            1 -> {
                _hardLimit = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hardLimit", "hardLimit", reader)
            }
            2 -> {
                _surcharge = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("surcharge", "surcharge", reader)
            }
            3 -> {
                _displayTexts = arrayOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("displayTexts", "displayTexts", reader)
            }
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        // The checks run in declaration order, so when several keys are missing, the error names
        // the first of them in that order.
        return RemoteLorneRexConfigResponse.Data.RemoteObneRix(
                _softLimit ?: throw Util.missingProperty("softLimit", "softLimit", reader),
                _hardLimit ?: throw Util.missingProperty("hardLimit", "hardLimit", reader),
                _surcharge ?: throw Util.missingProperty("surcharge", "surcharge", reader),
                _displayTexts ?: throw Util.missingProperty("displayTexts", "displayTexts",
                        reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value:
            RemoteLorneRexConfigResponse.Data.RemoteObneRix?) {
        if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("softLimit")
        intAdapter.toJson(writer, value.softLimit)
        writer.name("hardLimit")
        intAdapter.toJson(writer, value.hardLimit)
        writer.name("surcharge")
        intAdapter.toJson(writer, value.surcharge)
        writer.name("displayTexts")
        arrayOfStringAdapter.toJson(writer, value.displayTexts)
        writer.endObject()
    }

    override fun toString(): String = buildString(81) {
        append("GeneratedJsonAdapter(")
            .append("RemoteLorneRexConfigResponse.Data.RemoteObneRix")
        append(')')
    }
}
