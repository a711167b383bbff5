/*
 * Converts the Data wrapper to and from JSON, mapping the "loyaltyAccount" key onto the
 * bonusAccountResponse property. One nested adapter for the account record is taken from Moshi at
 * construction and reused, and every other key is skipped so extra fields in the reply do not fail
 * parsing.
 */
package de.mineto.app.repository.bonus.account.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BonusAccountDataResponse_DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BonusAccountDataResponse.Data>() {
  private val options: JsonReader.Options = JsonReader.Options.of("loyaltyAccount")

  private val nullableBonusAccountResponseAdapter:
      JsonAdapter<BonusAccountDataResponse.Data.BonusAccountResponse?> =
      moshi.adapter(BonusAccountDataResponse.Data.BonusAccountResponse::class.java, emptySet(),
      "bonusAccountResponse")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("BonusAccountDataResponse.Data").append(')') }

  override fun fromJson(reader: JsonReader): BonusAccountDataResponse.Data {
    // Stays null if the key is absent, so an empty object {} still produces a Data with no
    // account.
    var bonusAccountResponse: BonusAccountDataResponse.Data.BonusAccountResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bonusAccountResponse = nullableBonusAccountResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Built only after endObject, so the reader has consumed the whole object, including skipped
    // keys, before returning.
    return BonusAccountDataResponse.Data(
        bonusAccountResponse = bonusAccountResponse
    )
  }

  override fun toJson(writer: JsonWriter, value_: BonusAccountDataResponse.Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("loyaltyAccount")
    nullableBonusAccountResponseAdapter.toJson(writer, value_.bonusAccountResponse)
    writer.endObject()
  }
}
