/*
 * Parses and writes the account record, whose four String fields are all required. fromJson reads
 * keys in any order into nullable locals. A key present with a JSON null fails at once through
 * unexpectedNull, while a key that never appeared fails through missingProperty when the record is
 * built after the object closes. Both errors include the reader's path. toJson writes the four
 * keys in declaration order through a single shared String adapter.
 */
package de.mineto.app.repository.bonus.account.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class BonusAccountDataResponse_Data_BonusAccountResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BonusAccountDataResponse.Data.BonusAccountResponse>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("reweId", "firstName", "lastName", "registrationDate")

  /**
   * One String adapter serves all four fields even though the lookup names only reweId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reweId")

  /**
   * Capacity 72 is the exact length: 21 for the prefix, 50 for the nested class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(72) {
      append("GeneratedJsonAdapter(").append("BonusAccountDataResponse.Data.BonusAccountResponse").append(')') }

  override fun fromJson(reader: JsonReader): BonusAccountDataResponse.Data.BonusAccountResponse {
    var reweId: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var registrationDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The elvis throw fires only when the value itself is JSON null; for example {"reweId":
        // null} fails here, before the rest of the object is read.
        0 -> reweId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("reweId", "reweId",
            reader)
        1 -> firstName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("firstName",
            "firstName", reader)
        2 -> lastName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("lastName",
            "lastName", reader)
        3 -> registrationDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
            "registrationDate", "registrationDate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching this point with a local still null means that key was absent; for example
    // {"reweId":"a","firstName":"b","lastName":"c"} fails on registrationDate.
    return BonusAccountDataResponse.Data.BonusAccountResponse(
        reweId = reweId ?: throw missingProperty("reweId", "reweId", reader),
        firstName = firstName ?: throw missingProperty("firstName", "firstName", reader),
        lastName = lastName ?: throw missingProperty("lastName", "lastName", reader),
        registrationDate = registrationDate ?: throw missingProperty("registrationDate",
            "registrationDate", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BonusAccountDataResponse.Data.BonusAccountResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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
}
