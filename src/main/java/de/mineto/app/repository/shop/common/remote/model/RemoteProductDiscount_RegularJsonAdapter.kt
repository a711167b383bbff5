/*
 * Converts a JSON object holding only validTo to and from RemoteProductDiscount.Regular with
 * Moshi. fromJson reads the value into a local and builds the object after endObject, and toJson
 * writes the single key.
 */
package de.mineto.app.repository.shop.common.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
class RemoteProductDiscount_RegularJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteProductDiscount.Regular>() {
  private val options: JsonReader.Options = JsonReader.Options.of("validTo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "validTo")

  /**
   * validTo is required: a JSON null throws unexpectedNull, and an object without it, such as {},
   * throws missingProperty. Any other key is skipped.
   */
  override fun fromJson(reader: JsonReader): RemoteProductDiscount.Regular {
    reader.beginObject()
    var validTo: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> validTo = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("validTo", "validTo", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteProductDiscount.Regular(
        validTo = validTo ?: throw missingProperty("validTo", "validTo", reader)
    )
  }

  /**
   * A null value throws rather than writing JSON null; wrap the adapter with nullSafe() to allow
   * it.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteProductDiscount.Regular?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("validTo")
    stringAdapter.toJson(writer, value_.validTo)
    writer.endObject()
  }

  /**
   * 51 = 21 for the prefix + 29 for the type name + 1 for the parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("RemoteProductDiscount.Regular").append(')') }
}
