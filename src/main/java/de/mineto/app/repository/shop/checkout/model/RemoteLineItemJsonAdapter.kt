/*
 * Converts RemoteLineItem to and from JSON, handing the nested details, pricing and suggestion
 * objects to adapters obtained from the same Moshi instance. fromJson reads the keys in any order
 * into local nullable variables. Only after endObject does it build the item, so a missing
 * required field is reported after the whole object has been consumed. Five fields are required
 * and suggestions is optional. toJson writes all six keys in a fixed order, under their JSON names
 * rather than their property names.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class RemoteLineItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteLineItem>() {
  /**
   * These are JSON key names, so index 1 is productDetails and index 2 is pricing, even though the
   * properties are named requestedProductDetails and requestedProductPricing. The indexes must
   * match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "productDetails",
      "pricing", "requestedQuantity", "availableQuantity", "suggestions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  /**
   * How the nested object is parsed is decided by whatever adapter Moshi supplies for
   * RemoteRequestedProductDetails; pricing below is handled the same way.
   */
  private val remoteRequestedProductDetailsAdapter: JsonAdapter<RemoteRequestedProductDetails> =
      moshi.adapter(RemoteRequestedProductDetails::class.java, emptySet(), "requestedProductDetails")

  private val remoteRequestedProductPricingAdapter: JsonAdapter<RemoteRequestedProductPricing> =
      moshi.adapter(RemoteRequestedProductPricing::class.java, emptySet(), "requestedProductPricing")

  /**
   * One primitive-int adapter is shared by requestedQuantity and availableQuantity.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "requestedQuantity")

  /**
   * Types.newParameterizedType builds the List<RemoteSubstituteSuggestions> type, so Moshi returns
   * a list adapter that applies the element adapter to each item.
   */
  private val nullableListOfRemoteSubstituteSuggestionsAdapter:
      JsonAdapter<List<RemoteSubstituteSuggestions>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteSubstituteSuggestions::class.java),
      emptySet(), "suggestions")

  override fun fromJson(reader: JsonReader): RemoteLineItem {
    var requestedQuantity: Int? = null
    var availableQuantity: Int? = null
    var productId: String? = null
    var requestedProductDetails: RemoteRequestedProductDetails? = null
    var requestedProductPricing: RemoteRequestedProductPricing? = null
    var suggestions: List<RemoteSubstituteSuggestions>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means the key is unknown: its name and its whole value are skipped without error.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> productId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("productId", "productId", reader)
        // The error names the property first and then the JSON key, here requestedProductDetails
        // and productDetails, which helps match a failure back to the payload.
        1 -> requestedProductDetails = remoteRequestedProductDetailsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("requestedProductDetails", "productDetails", reader)
        2 -> requestedProductPricing = remoteRequestedProductPricingAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("requestedProductPricing", "pricing", reader)
        3 -> requestedQuantity = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("requestedQuantity", "requestedQuantity", reader)
        4 -> availableQuantity = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("availableQuantity", "availableQuantity", reader)
        // A null or absent suggestions value both give null, while an empty array gives an empty
        // list.
        5 -> suggestions = nullableListOfRemoteSubstituteSuggestionsAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Required fields are checked in argument order, so a payload that is missing both productId
    // and pricing reports productId.
    return RemoteLineItem(
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        requestedProductDetails = requestedProductDetails ?: throw Util.missingProperty(
            "requestedProductDetails", "productDetails", reader),
        requestedProductPricing = requestedProductPricing ?: throw Util.missingProperty(
            "requestedProductPricing", "pricing", reader),
        requestedQuantity = requestedQuantity ?:
            throw Util.missingProperty("requestedQuantity", "requestedQuantity", reader),
        availableQuantity = availableQuantity ?:
            throw Util.missingProperty("availableQuantity", "availableQuantity", reader),
        suggestions = suggestions
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: RemoteLineItem?) {
    if (value_ == null) {
      // Null input is refused instead of being written as a JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("productDetails")
    remoteRequestedProductDetailsAdapter.toJson(writer, value_.requestedProductDetails)
    writer.name("pricing")
    remoteRequestedProductPricingAdapter.toJson(writer, value_.requestedProductPricing)
    writer.name("requestedQuantity")
    intAdapter.toJson(writer, value_.requestedQuantity)
    writer.name("availableQuantity")
    intAdapter.toJson(writer, value_.availableQuantity)
    writer.name("suggestions")
    // The list adapter is typed as nullable, so a null suggestions list is passed to the writer
    // instead of being refused.
    nullableListOfRemoteSubstituteSuggestionsAdapter.toJson(writer, value_.suggestions)
    writer.endObject()
  }

  /**
   * The capacity of 36 equals 21 prefix characters, plus 14 for RemoteLineItem, plus the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("RemoteLineItem").append(')')
  }
}
