/*
 * Maps BasketLineItem to an object with listing and quantity, both required. The listing value is
 * handed to the adapter Moshi supplies for BasketLineItemListing, so the nested object follows
 * that adapter's rules. Keys other than these two are skipped.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BasketLineItemUpdate_BasketLineItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BasketLineItemUpdate.BasketLineItem>() {
  /**
   * Index 0 is listing and index 1 is quantity.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("listing", "quantity")

  private val basketLineItemListingAdapter: JsonAdapter<BasketLineItemUpdate.BasketLineItemListing> =
      moshi.adapter(BasketLineItemUpdate.BasketLineItemListing::class.java, emptySet(), "listing")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "quantity")

  override fun toString(): String = buildString(57) {
    append("GeneratedJsonAdapter(").append("BasketLineItemUpdate.BasketLineItem").append(')')
  }

  override fun fromJson(reader: JsonReader): BasketLineItemUpdate.BasketLineItem {
    var listing: BasketLineItemUpdate.BasketLineItemListing? = null
    // Boxed and null until read, so a missing quantity can be told apart from 0.
    var quantity: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either field fails at once and names that field.
        0 -> listing = basketLineItemListingAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("listing", "listing", reader)
        1 -> quantity = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("quantity", "quantity", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are reported only after the whole object is consumed, and listing is checked
    // before quantity.
    return BasketLineItemUpdate.BasketLineItem(
      listing = listing ?: throw Util.missingProperty("listing", "listing", reader),
      quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader)
    )
  }

  /**
   * Writes listing first, then quantity. A null item is refused rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: BasketLineItemUpdate.BasketLineItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("listing")
    basketLineItemListingAdapter.toJson(writer, value_.listing)
    writer.name("quantity")
    intAdapter.toJson(writer, value_.quantity)
    writer.endObject()
  }
}
