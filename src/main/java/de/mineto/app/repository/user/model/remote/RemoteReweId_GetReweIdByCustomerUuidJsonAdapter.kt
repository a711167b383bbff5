/*
 * Decodes and encodes the lookup result object with its two required members, reweId and
 * registrations, using a String adapter and a List<String> adapter from Moshi. Checks happen in
 * two stages: an explicit JSON null is rejected as soon as it is read, and a key that never
 * appeared is reported only after the whole object has been consumed.
 */
package de.mineto.app.repository.user.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class RemoteReweId_GetReweIdByCustomerUuidJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteReweId.GetReweIdByCustomerUuid>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("reweId", "registrations")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "reweId")
    /**
     * An empty registrations array is accepted; only a null or absent array is rejected.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
            emptySet(), "registrations")

    override fun fromJson(reader: JsonReader): RemoteReweId.GetReweIdByCustomerUuid {
        var reweId: String? = null
        var registrations: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // unexpectedNull builds a JsonDataException naming the field and the reader path,
                // so {"reweId": null} fails here.
                0 -> reweId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("reweId",
                        "reweId", reader)
                1 -> registrations = listOfStringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("registrations",
                        "registrations", reader)
                -1 -> {
                    // Names outside options are skipped together with their value, so extra fields
                    // do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With {"registrations": []} alone, reweId is still null here and missingProperty throws
        // before the list is checked.
        return RemoteReweId.GetReweIdByCustomerUuid(
            reweId = reweId ?: throw missingProperty("reweId", "reweId", reader),
            registrations = registrations ?: throw missingProperty("registrations",
                "registrations", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteReweId.GetReweIdByCustomerUuid?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reweId")
        stringAdapter.toJson(writer, value_.reweId)
        writer.name("registrations")
        listOfStringAdapter.toJson(writer, value_.registrations)
        writer.endObject()
    }

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("RemoteReweId.GetReweIdByCustomerUuid").append(')'
            )
    }
}
