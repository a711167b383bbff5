/*
 * Reads and writes BonusTransactionsResponse as a JSON object with the keys data and errors. Each
 * value is handed to an adapter obtained from the Moshi instance when this adapter is built.
 * fromJson walks the object's keys once and matches each against a fixed option table, while
 * toJson forwards to writeResponse, which always writes both keys.
 */
package de.mineto.app.repository.bonus.balance.remote.model.transactions

import de.mineto.app.remote.response.RemoteGatewayError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class BonusTransactionsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BonusTransactionsResponse>() {

    /**
     * The order of this table sets the branch numbers in fromJson: 0 is data and 1 is errors.
     */
    private val options = JsonReader.Options.of("data", "errors")

    private val nullableDataAdapter = moshi.adapter<BonusTransactionsResponse.Data>(
        BonusTransactionsResponse.Data::class.java,
        emptySet(),
        "data"
    )

    private val nullableListOfRemoteGatewayErrorAdapter = moshi.adapter<List<RemoteGatewayError>>(
        Types.newParameterizedType(
            List::class.java,
            RemoteGatewayError::class.java
        ),
        emptySet(),
        "errors"
    )

    override fun fromJson(reader: JsonReader): BonusTransactionsResponse {
        var data: BonusTransactionsResponse.Data? = null
        var errors: List<RemoteGatewayError>? = null

        reader.beginObject()
        while (reader.hasNext()) {

            when (reader.selectName(options)) {
                // If a key repeats, the later value replaces the earlier one. If a key never
                // appears, its field stays null, because this adapter checks for no missing
                // properties.
                0 -> data = nullableDataAdapter.fromJson(reader)
                1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for a key that is not in the table; its name and value
                    // are both consumed so the loop can move on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return BonusTransactionsResponse(data, errors)
    }

    override fun toJson(writer: JsonWriter, value_: BonusTransactionsResponse?) {
        writeResponse(writer, value_)
    }

    fun writeResponse(writer: JsonWriter, value_: BonusTransactionsResponse?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()

        name("data")
        nullableDataAdapter.toJson(writer, value_.data)

        name("errors")
        nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)

        endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"BonusTransactionsResponse"})"
}
