/*
 * Reads and writes the account part of the subscription response, a JSON object of four string
 * fields, each under a key equal to its Kotlin property name. One String adapter from Moshi serves
 * all four fields in both directions. Reading accepts the keys in any order and skips unknown
 * ones, but each of the four must be present and non-null or an exception is thrown. Writing emits
 * all four keys in a fixed order.
 */
package de.mineto.app.repository.bonus.account.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.io.IOException

public class SubscribeToBonusProgramResponse_Data_BonusAccountResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubscribeToBonusProgramResponse.Data.BonusAccountResponse>() {
    /**
     * The list positions 0 to 3 are the numbers the when branches in fromJson match on. Reordering
     * this list without also changing those branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reweId", "firstName",
        "lastName", "registrationDate")

    /**
     * A single String adapter is reused for all four fields because they share one type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "reweId")

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter,
        value_: SubscribeToBonusProgramResponse.Data.BonusAccountResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output always contains all four keys in this fixed order, whatever order they had when
        // the object was read.
        writer.beginObject()
        writer.name("reweId")
        stringAdapter.toJson(writer, value_.reweId)
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("registrationDate")
        stringAdapter.toJson(writer, value_.registrationDate)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader):
            SubscribeToBonusProgramResponse.Data.BonusAccountResponse {
        // Each local stays null until its key is read, and a repeated key overwrites the earlier
        // value.
        var reweId: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var registrationDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any of the four keys throws unexpectedNull at once,
                // before the rest of the object is read.
                0 -> reweId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("reweId",
                    "reweId", reader)
                1 -> firstName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("firstName",
                    "firstName", reader)
                2 -> lastName = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("lastName", "lastName", reader)
                3 -> registrationDate = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("registrationDate", "registrationDate", reader)
                -1 -> {
                    // Extra server fields are skipped name and value, so they never reach the four
                    // locals.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that was never seen leaves its local null, so an object lacking "lastName" throws
        // missingProperty for lastName. The checks run in constructor order, so only the first
        // missing field is reported.
        return SubscribeToBonusProgramResponse.Data.BonusAccountResponse(reweId
            ?: throw missingProperty("reweId", "reweId", reader), firstName
            ?: throw missingProperty("firstName", "firstName", reader), lastName
            ?: throw missingProperty("lastName", "lastName", reader), registrationDate
            ?: throw missingProperty("registrationDate", "registrationDate", reader))
    }

    override fun toString(): String = buildString(79) {
        append("GeneratedJsonAdapter(")
            .append("SubscribeToBonusProgramResponse.Data.BonusAccountResponse").append(')')
    }
}
