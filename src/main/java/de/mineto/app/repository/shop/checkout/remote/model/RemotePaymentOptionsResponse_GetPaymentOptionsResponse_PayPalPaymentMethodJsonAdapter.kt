/*
 * Converts between JSON objects and PayPalPaymentMethod values in the same way as the offline
 * method, with a third field, savedPaymentData, whose nested object is handled by the adapter
 * Moshi supplies for SavedPaypalData. fromJson accepts the names in any order, ignores unknown
 * ones and builds the model after endObject. toJson writes key, variants and savedPaymentData in
 * that order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
internal class RemotePaymentOptionsResponse_GetPaymentOptionsResponse_PayPalPaymentMethodJsonAdapter(moshi: Moshi) : JsonAdapter<RemotePaymentOptionsResponse.GetPaymentOptionsResponse.PayPalPaymentMethod>() {
  /**
   * The indices 0, 1 and 2 follow this order and select the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "variants",
      "savedPaymentData")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "variants")

  /**
   * The type is declared nullable, and no null check follows its use, so whatever the nested
   * adapter returns is stored as is, null included.
   */
  private val nullableSavedPaypalDataAdapter: JsonAdapter<RemotePaymentOptionsResponse.GetPaymentOptionsResponse.PayPalPaymentMethod.SavedPaypalData?> =
      moshi.adapter(RemotePaymentOptionsResponse.GetPaymentOptionsResponse.PayPalPaymentMethod.SavedPaypalData::class.java,
      emptySet(), "savedPaymentData")

  override fun fromJson(reader: JsonReader): RemotePaymentOptionsResponse.GetPaymentOptionsResponse.PayPalPaymentMethod {
    var key: String? = null
    var variants: List<String>? = null
    var savedPaymentData:
        RemotePaymentOptionsResponse.GetPaymentOptionsResponse.PayPalPaymentMethod.SavedPaypalData? =
        null
    reader.beginObject()
    loop@while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
              reader)
        }
        1 -> {
          variants = nullableListOfStringAdapter.fromJson(reader)
        }
        2 -> {
          savedPaymentData = nullableSavedPaypalDataAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        else -> continue@loop
      }
    }
    reader.endObject()
    return RemotePaymentOptionsResponse.GetPaymentOptionsResponse.PayPalPaymentMethod(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        variants = variants,
        savedPaymentData = savedPaymentData
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: RemotePaymentOptionsResponse.GetPaymentOptionsResponse.PayPalPaymentMethod?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("variants")
    nullableListOfStringAdapter.toJson(writer, value_.variants)
    writer.name("savedPaymentData")
    // A null savedPaymentData is handed to the nested adapter unchanged, so what is written for it
    // depends on that adapter and on the writer's serializeNulls setting.
    nullableSavedPaypalDataAdapter.toJson(writer, value_.savedPaymentData)
    writer.endObject()
  }

  /**
   * The capacity 96 is the exact label length: 21 characters of "GeneratedJsonAdapter(", 74 of the
   * dotted type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(96) {
    append("GeneratedJsonAdapter(").append("RemotePaymentOptionsResponse.GetPaymentOptionsResponse.PayPalPaymentMethod").append(')')
  }
}
