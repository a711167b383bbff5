/*
 * Decodes and encodes RemoteReweId.Data, whose single key, getReweIdByCustomerUuid, is handed to
 * the nested result adapter looked up from Moshi. Parsing consumes the whole object and leaves the
 * field null when the key is absent, and unknown keys are skipped.
 */
package de.mineto.app.repository.user.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RemoteReweId_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteReweId.Data>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("getReweIdByCustomerUuid")
    private val nullableGetReweIdByCustomerUuidAdapter:
        JsonAdapter<RemoteReweId.GetReweIdByCustomerUuid?> =
        moshi.adapter(
            RemoteReweId.GetReweIdByCustomerUuid::class.java, emptySet(),
            "getReweIdByCustomerUuid"
        )

    override fun fromJson(reader: JsonReader): RemoteReweId.Data {
        var getReweIdByCustomerUuid: RemoteReweId.GetReweIdByCustomerUuid? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is the only name in options; a repeated key overwrites the earlier value, so
            // the last one wins.
            when (reader.selectName(options)) {
                0 -> getReweIdByCustomerUuid = nullableGetReweIdByCustomerUuidAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteReweId.Data(
            getReweIdByCustomerUuid = getReweIdByCustomerUuid
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteReweId.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("getReweIdByCustomerUuid")
        nullableGetReweIdByCustomerUuidAdapter.toJson(writer, value_.getReweIdByCustomerUuid)
        writer.endObject()
    }

    /**
     * Capacity 39 is the exact length of the produced text: 21 for "GeneratedJsonAdapter(", 17 for
     * the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("RemoteReweId.Data").append(')')
    }
}
