/*
 * Converts a quantity-discount JSON object to and from RemoteProductDiscount.Quantity with Moshi.
 * fromJson matches each key against options and stores its value in a local, then builds the
 * object only after the whole JSON object is read. toJson writes the four keys in a fixed order.
 * The int and string adapters are resolved once from the Moshi instance passed to the constructor,
 * and both directions share them.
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
class RemoteProductDiscount_QuantityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteProductDiscount.Quantity>() {
  /**
   * Key order must match the indices 0 to 3 in fromJson's when; reordering this list without the
   * branches assigns values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("minimumQuantity", "price", "rate",
      "grammage")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "minimumQuantity")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "grammage")

  /**
   * A JSON null in minimumQuantity, price or rate fails at once with unexpectedNull. A key that is
   * absent fails with missingProperty after the object ends. grammage stays null when it is
   * absent, and a repeated key overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): RemoteProductDiscount.Quantity {
    reader.beginObject()
    var minimumQuantity: Int? = null
    var price: Int? = null
    var rate: Int? = null
    var grammage: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> minimumQuantity =
            intAdapter.fromJson(reader) ?:
                throw unexpectedNull("minimumQuantity", "minimumQuantity", reader)
        1 -> price = intAdapter.fromJson(reader) ?: throw unexpectedNull("price", "price", reader)
        2 -> rate = intAdapter.fromJson(reader) ?: throw unexpectedNull("rate", "rate", reader)
        3 -> grammage = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteProductDiscount.Quantity(
        minimumQuantity = minimumQuantity ?: throw missingProperty("minimumQuantity",
            "minimumQuantity", reader),
        price = price ?: throw missingProperty("price", "price", reader),
        rate = rate ?: throw missingProperty("rate", "rate", reader),
        grammage = grammage
    )
  }

  /**
   * A null value throws instead of writing JSON null, so callers that need null output must wrap
   * the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: RemoteProductDiscount.Quantity?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("minimumQuantity")
    intAdapter.toJson(writer, value_.minimumQuantity)
    writer.name("price")
    intAdapter.toJson(writer, value_.price)
    writer.name("rate")
    intAdapter.toJson(writer, value_.rate)
    writer.name("grammage")
    nullableStringAdapter.toJson(writer, value_.grammage)
    writer.endObject()
  }

  /**
   * Capacity 52 is the exact length: 21 characters for the prefix, 30 for the type name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("RemoteProductDiscount.Quantity").append(')') }
}
