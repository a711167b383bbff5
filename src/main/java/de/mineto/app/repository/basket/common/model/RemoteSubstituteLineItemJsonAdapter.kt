/*
 * Converts RemoteSubstituteLineItem to and from a JSON object with five required fields, passing
 * each field's value to an adapter obtained from Moshi at construction. fromJson matches names
 * against a fixed options table and stores values in nullable locals. It skips unknown names and
 * builds the object only after the closing brace, so field order in the input does not matter.
 * toJson writes the fields in one fixed order through the same adapters.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.mineto.app.repository.shop.common.remote.model.RemoteProduct

class RemoteSubstituteLineItemJsonAdapter(moshi: Moshi) :
  JsonAdapter<RemoteSubstituteLineItem>() {
  /**
   * The position of each name here is the index selectName returns, so the numbered branches in
   * fromJson must follow the same order whenever a key is added, removed or reordered.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "requestedQuantity",
      "availableQuantity", "originalUnavailableProduct", "suggestions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "productId")

  /**
   * A single Int adapter serves both requestedQuantity and availableQuantity.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "requestedQuantity")

  private val remoteProductAdapter: JsonAdapter<RemoteProduct> =
      moshi.adapter<RemoteProduct>(RemoteProduct::class.java, emptySet(),
      "originalUnavailableProduct")

  /**
   * Types.newParameterizedType builds the List<RemoteSubstituteSuggestion> type, so Moshi supplies
   * a list adapter whose elements go through the adapter for RemoteSubstituteSuggestion.
   */
  private val listOfRemoteSubstituteSuggestionAdapter:
      JsonAdapter<List<RemoteSubstituteSuggestion>> =
      moshi.adapter<List<RemoteSubstituteSuggestion>>(Types.newParameterizedType(List::class.java,
      RemoteSubstituteSuggestion::class.java), emptySet(), "suggestions")

  override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteSubstituteLineItem" + ")"

  override fun fromJson(reader: JsonReader): RemoteSubstituteLineItem {
    var productId: String? = null
    var requestedQuantity: Int? = null
    var availableQuantity: Int? = null
    var originalUnavailableProduct: RemoteProduct? = null
    var suggestions: List<RemoteSubstituteSuggestion>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options. A JSON null on a known field throws at
      // once, while an absent field fails only later, so the two cases give different errors.
      when (reader.selectName(options)) {
        // If a key appears twice, the later value replaces the earlier one.
        0 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "productId", reader)
        1 -> requestedQuantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestedQuantity", "requestedQuantity", reader)
        2 -> availableQuantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availableQuantity", "availableQuantity", reader)
        3 -> originalUnavailableProduct = remoteProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalUnavailableProduct", "originalUnavailableProduct", reader)
        4 -> suggestions = listOfRemoteSubstituteSuggestionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("suggestions", "suggestions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes a nested object or array whole, which keeps the reader
          // positioned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each field still null here was never present. For example, {"productId":"a"} fails on
    // requestedQuantity, the first missing field checked.
    return RemoteSubstituteLineItem(
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        requestedQuantity = requestedQuantity ?: throw Util.missingProperty("requestedQuantity", "requestedQuantity", reader),
        availableQuantity = availableQuantity ?: throw Util.missingProperty("availableQuantity", "availableQuantity", reader),
        originalUnavailableProduct =
            originalUnavailableProduct ?:
            throw Util.missingProperty("originalUnavailableProduct", "originalUnavailableProduct", reader),
        suggestions = suggestions ?: throw Util.missingProperty("suggestions", "suggestions", reader))
  }

  override fun toJson(writer: JsonWriter, value_: RemoteSubstituteLineItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("requestedQuantity")
    intAdapter.toJson(writer, value_.requestedQuantity)
    writer.name("availableQuantity")
    intAdapter.toJson(writer, value_.availableQuantity)
    writer.name("originalUnavailableProduct")
    remoteProductAdapter.toJson(writer, value_.originalUnavailableProduct)
    writer.name("suggestions")
    listOfRemoteSubstituteSuggestionAdapter.toJson(writer, value_.suggestions)
    writer.endObject()
  }
}
