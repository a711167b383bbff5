/*
 * Reads and writes CaldeNiaPutStatusResponse as a JSON object with "data" and "errors" keys. Each
 * value goes to a nested adapter taken from the Moshi instance at construction. fromJson scans the
 * object's names, fills two locals and builds the response only after endObject. toJson hands off
 * to writeResponse, which writes both keys even when their values are null. Both fields are
 * nullable, so an absent key leaves that field null instead of raising an error.
 */
package de.mineto.app.repository.bonus.mission.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

class CaldeNiaPutStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CaldeNiaPutStatusResponse>() {

    /**
     * The when branches below rely on this order: selectName returns 0 for "data" and 1 for
     * "errors".
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data", "errors"
    )

    private val nullableDataAdapter: JsonAdapter<CaldeNiaPutStatusResponse.Data?> =
        moshi.adapter(
            CaldeNiaPutStatusResponse.Data::class.java, emptySet(), "data"
        )

    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java), emptySet(), "errors"
        )

    override fun toString(): String = StringBuilder(51).append("GeneratedJsonAdapter(")
        .append("CaldeNiaPutStatusResponse").append(')').toString()

    override fun fromJson(reader: JsonReader): CaldeNiaPutStatusResponse {
        var data: CaldeNiaPutStatusResponse.Data? = null

        var errors: List<RemoteGatewayError>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key repeated in the input overwrites the earlier value, so the last
                    // occurrence wins.
                    data = nullableDataAdapter.fromJson(reader)
                }
                1 -> {
                    errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                }
                -1 -> {
                    // For an unmatched name, selectName returns -1 without consuming it, so both
                    // the name and its value must be skipped. This is how extra server fields are
                    // ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return CaldeNiaPutStatusResponse(
            data = data,
            errors = errors
        )
    }

    fun writeResponse(writer: JsonWriter, value_: CaldeNiaPutStatusResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The keys are always written in the order data, errors, whatever order they were read in.
        writer.name("data")
        nullableDataAdapter.toJson(writer, value_.data)
        writer.name("errors")
        nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }


    /**
     * toJson only forwards to writeResponse, so a null value throws here too.
     */
    override fun toJson(writer: JsonWriter, value_: CaldeNiaPutStatusResponse?) {
        writeResponse(writer, value_)
    }
}
