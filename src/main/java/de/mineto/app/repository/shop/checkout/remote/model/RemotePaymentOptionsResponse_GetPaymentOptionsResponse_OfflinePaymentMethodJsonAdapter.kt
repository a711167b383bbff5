/*
 * Converts between JSON objects and OfflinePaymentMethod values. fromJson walks the object's names
 * and matches each one against options by index. It passes each value to that field's adapter and
 * builds the model only after the object is closed. toJson writes key and then variants. Both
 * field adapters are resolved once, from the given Moshi at construction, and each is used for
 * reading and for writing.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
internal class RemotePaymentOptionsResponse_GetPaymentOptionsResponse_OfflinePaymentMethodJsonAdapter(moshi: Moshi) : JsonAdapter<RemotePaymentOptionsResponse.GetPaymentOptionsResponse.OfflinePaymentMethod>() {
  /**
   * The position of each name here is the index the when branches in fromJson match on: "key" is 0
   * and "variants" is 1, so reordering these names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "variants")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "variants")

  override fun fromJson(reader: JsonReader): RemotePaymentOptionsResponse.GetPaymentOptionsResponse.OfflinePaymentMethod {
    var key: String? = null
    var variants: List<String>? = null
    reader.beginObject()
    loop@while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for key fails here at once, while an absent key is only caught after the
          // loop. If key appears twice, the later value wins.
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
              reader)
        }
        1 -> {
          // There is no null check, so an absent variants and a JSON null variants both leave the
          // model's list null.
          variants = nullableListOfStringAdapter.fromJson(reader)
        }
        -1 -> {
          // selectName returns -1 without consuming an unknown name, so the name and its whole
          // value must both be skipped before hasNext is asked again.
          reader.skipName()
          reader.skipValue()
        }
        else -> continue@loop
      }
    }
    reader.endObject()
    return RemotePaymentOptionsResponse.GetPaymentOptionsResponse.OfflinePaymentMethod(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        variants = variants
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: RemotePaymentOptionsResponse.GetPaymentOptionsResponse.OfflinePaymentMethod?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("variants")
    nullableListOfStringAdapter.toJson(writer, value_.variants)
    writer.endObject()
  }

  override fun toString(): String = buildString(97) {
    append("GeneratedJsonAdapter(").append("RemotePaymentOptionsResponse.GetPaymentOptionsResponse.OfflinePaymentMethod").append(')')
  }
}
