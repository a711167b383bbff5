/*
 * Maps RemoteBankAccountData to a JSON object with the keys "id", "accountOwner" and "iban",
 * written in that order. No property has a default, so fromJson gathers them into nullable locals
 * and builds the object directly. It fails if any of them is absent or null, and unknown keys are
 * skipped.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteBankAccountDataJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteBankAccountData>() {

  private val options: JsonReader.Options = JsonReader.Options.of("id", "accountOwner", "iban")

  /**
   * One String adapter serves all three properties, since each is a plain String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  override fun toString(): String = "GeneratedJsonAdapter(${"RemoteBankAccountData"})"

  override fun fromJson(reader: JsonReader): RemoteBankAccountData {
    var id: String? = null
    var accountOwner: String? = null
    var iban: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key appears twice, the later value wins; an explicit null throws unexpectedNull at
        // once.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> accountOwner = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountOwner",
            "accountOwner", reader)
        2 -> iban = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iban", "iban", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so this throws missingProperty for that
    // field; for example, an object with only id and iban fails on accountOwner.
    return RemoteBankAccountData(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        accountOwner = accountOwner ?: throw Util.missingProperty("accountOwner", "accountOwner",
            reader),
        iban = iban ?: throw Util.missingProperty("iban", "iban", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteBankAccountData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("accountOwner")
    stringAdapter.toJson(writer, value.accountOwner)
    writer.name("iban")
    stringAdapter.toJson(writer, value.iban)
    writer.endObject()
  }
}
