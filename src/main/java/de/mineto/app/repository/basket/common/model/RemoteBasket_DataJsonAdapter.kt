/*
 * Unwraps the outer response object, whose only known key is basket, and hands the nested object
 * to the Basket adapter. If the basket key is absent or JSON null, Data holds a null basket. All
 * other keys are skipped.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import de.mineto.app.repository.basket.common.model.RemoteBasket.Basket
import de.mineto.app.repository.basket.common.model.RemoteBasket.Data

class RemoteBasket_DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data?>() {
  private val options: JsonReader.Options = JsonReader.Options.of("basket")
  private val nullableBasketAdapter: JsonAdapter<Basket?> = moshi.adapter(Basket::class.java,
      emptySet(), "basket")

  override fun fromJson(reader: JsonReader): Data {
    reader.beginObject()
    var basket: Basket? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Any rules the Basket adapter enforces, such as its required fields, apply to this nested
        // object. A malformed basket therefore fails the whole Data parse.
        0 -> basket = nullableBasketAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Data(
        basket = basket
    )
  }

  override fun toJson(writer: JsonWriter, value: Data?) {
    // A null Data is rejected, while a null basket inside a non-null Data is passed on to the
    // basket adapter unchanged.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("basket")
    nullableBasketAdapter.toJson(writer, value.basket)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("RemoteBasket.Data").append(')') }
}
