/*
 * Reads and writes RemoteSubstituteSuggestion as a JSON object with two required fields,
 * availableQuantity and productInformation. Values are collected into nullable locals while the
 * object is read, unknown names are skipped, and missing fields are reported only after the
 * closing brace. The product value goes to whatever adapter Moshi resolves for RemoteProduct.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.mineto.app.repository.shop.common.remote.model.RemoteProduct

class RemoteSubstituteSuggestionJsonAdapter(moshi: Moshi) :
  JsonAdapter<RemoteSubstituteSuggestion>() {
  /**
   * The order here fixes the indexes 0 and 1 that the branches in fromJson match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("availableQuantity",
      "productInformation")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "availableQuantity")

  private val remoteProductAdapter: JsonAdapter<RemoteProduct> =
      moshi.adapter<RemoteProduct>(RemoteProduct::class.java, emptySet(), "productInformation")

  override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteSubstituteSuggestion" + ")"

  override fun fromJson(reader: JsonReader): RemoteSubstituteSuggestion {
    var availableQuantity: Int? = null
    var productInformation: RemoteProduct? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either field fails here straight away, while an absent field
        // fails only at construction below.
        0 -> availableQuantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availableQuantity", "availableQuantity", reader)
        1 -> productInformation = remoteProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productInformation", "productInformation", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For an input holding only productInformation, availableQuantity stays null and
    // missingProperty throws for it.
    return RemoteSubstituteSuggestion(
        availableQuantity = availableQuantity ?: throw Util.missingProperty("availableQuantity", "availableQuantity", reader),
        productInformation =
            productInformation ?:
            throw Util.missingProperty("productInformation", "productInformation", reader))
  }

  override fun toJson(writer: JsonWriter, value_: RemoteSubstituteSuggestion?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("availableQuantity")
    intAdapter.toJson(writer, value_.availableQuantity)
    writer.name("productInformation")
    remoteProductAdapter.toJson(writer, value_.productInformation)
    writer.endObject()
  }
}
