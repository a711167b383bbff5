/*
 * Reads and writes the reservation response envelope, delegating the "data" object and the
 * "errors" array to adapters obtained from the Moshi instance. Unlike the single-field adapters,
 * it enforces nothing: either key may be absent, values are stored exactly as the delegates return
 * them, and unknown keys are skipped. Writing names both keys in order and leaves null handling to
 * the delegates and the writer.
 */
package de.mineto.app.repository.shop.timeslot.model

import de.mineto.app.remote.response.RemoteGatewayError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteCreateTimeSlotReservationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteCreateTimeSlotReservationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

    private val nullableDataAdapter: JsonAdapter<RemoteCreateTimeSlotReservationResponse.Data?> =
        moshi.adapter(RemoteCreateTimeSlotReservationResponse.Data::class.java, emptySet(), "data")

    /**
     * Types.newParameterizedType builds the List<RemoteGatewayError> type, so Moshi supplies an
     * adapter that reads each array element as a RemoteGatewayError.
     */
    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java),
            emptySet(),
            "errors"
        )

    /**
     * The capacity 61 is 21 prefix characters, plus 39 for the class name, plus 1 closing
     * parenthesis.
     */
    override fun toString(): String =
        buildString(61) {
            append("GeneratedJsonAdapter(").append("RemoteCreateTimeSlotReservationResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): RemoteCreateTimeSlotReservationResponse {
        // Both locals start null, so an empty object {} yields a response with null data and null
        // errors rather than an error.
        var data: RemoteCreateTimeSlotReservationResponse.Data? = null
        var errors: List<RemoteGatewayError>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableDataAdapter.fromJson(reader)
                }
                1 -> {
                    errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // There are no missing-property checks here, because both constructor parameters accept
        // null.
        return RemoteCreateTimeSlotReservationResponse(
            data = data,
            errors = errors
        )
    }

    /**
     * Only the envelope itself must be non-null; its data and errors are passed to the delegates
     * even when null.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteCreateTimeSlotReservationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableDataAdapter.toJson(writer, value_.data)
        writer.name("errors")
        nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)

        writer.endObject()
    }
}
