/*
 * Converts CaldeNiaPutStatusResponse.Data to and from a JSON object with one required key,
 * putMissionStatus, whose value goes through Moshi's CustomerMission adapter. fromJson collects
 * that value while skipping any other names, and builds Data only after endObject. Both a JSON
 * null value and an absent key throw a JsonDataException via Util, so every Data it returns
 * carries a mission.
 */
package de.mineto.app.repository.bonus.mission.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CaldeNiaPutStatusResponse_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CaldeNiaPutStatusResponse.Data>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "putMissionStatus"
    )

    private val customerMissionAdapter: JsonAdapter<CaldeNiaResponse.Data.CustomerMission> =
        moshi.adapter(
            CaldeNiaResponse.Data.CustomerMission::class.java, emptySet(), "putMissionStatus"
        )


    override fun toString(): String = StringBuilder(56).append("GeneratedJsonAdapter(")
        .append("CaldeNiaPutStatusResponse.Data").append(')').toString()

    override fun fromJson(reader: JsonReader): CaldeNiaPutStatusResponse.Data {
        var putMissionStatus: CaldeNiaResponse.Data.CustomerMission? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The nested adapter can return null for a JSON null. The check happens right
                    // away so the error reports the reader's current path.
                    val result = customerMissionAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("putMissionStatus", "putMissionStatus", reader)
                    }
                    putMissionStatus = result
                }
                -1 -> {
                    // Unmatched names (-1) must be consumed name first, then value, or the loop
                    // would never advance past this entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // For example, {"other":1} leaves putMissionStatus null and throws missingProperty here,
        // while {"putMissionStatus":null} already failed inside the loop.
        return CaldeNiaPutStatusResponse.Data(
            putMissionStatus = putMissionStatus ?: throw Util.missingProperty(
                "putMissionStatus", "putMissionStatus", reader
            )
        )
    }

    fun writeData(writer: JsonWriter, value_: CaldeNiaPutStatusResponse.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("putMissionStatus")
        customerMissionAdapter.toJson(writer, value_.putMissionStatus)
        writer.endObject()
    }


    /**
     * Like the outer adapter, this forwards to writeData, which rejects null.
     */
    override fun toJson(writer: JsonWriter, value_: CaldeNiaPutStatusResponse.Data?) {
        writeData(writer, value_)
    }
}
