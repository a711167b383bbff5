/*
 * Converts BasketLineItemUpdate to and from a JSON object with the keys action, lineItem and
 * listingId, passing each value to the adapter Moshi supplies for its type. Reading accepts the
 * fields in any order and records in a bit mask which defaulted parameters appeared. It then picks
 * either the plain constructor or the one that fills in defaults. It yields the base class, never
 * a modify or delete subclass.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BasketLineItemUpdateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BasketLineItemUpdate>() {
  /**
   * The key order sets the indices that selectName returns: 0 is action, 1 is lineItem, 2 is
   * listingId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action", "lineItem", "listingId")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "action")

  private val nullableBasketLineItemAdapter: JsonAdapter<BasketLineItemUpdate.BasketLineItem?> =
      moshi.adapter(BasketLineItemUpdate.BasketLineItem::class.java, emptySet(), "lineItem")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "listingId")

  /**
   * Caches the reflective constructor lookup. Volatile makes a reference stored by one thread
   * visible to others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BasketLineItemUpdate>? = null

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("BasketLineItemUpdate").append(')')
  }

  override fun fromJson(reader: JsonReader): BasketLineItemUpdate {
    var action: String? = null
    var lineItem: BasketLineItemUpdate.BasketLineItem? = null
    var listingId: String? = null
    // Bits of parameters with default values that were read are cleared
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for action fails here, while an absent key fails later with missingProperty.
        // A repeated key overwrites the earlier value.
        0 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
        1 -> {
          lineItem = nullableBasketLineItemAdapter.fromJson(reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          listingId = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 1 and 2 cleared is ...11111001, which is -7. If only lineItem was read, the
    // mask is -3, so the other branch runs and listingId takes its default.
    if (mask == -7) {
      // All parameters with defaults were read, so the constructor can be called directly
      return BasketLineItemUpdate(
        action = action ?: throw Util.missingProperty("action", "action", reader),
        lineItem = lineItem,
        listingId = listingId
      )
    } else {
      // Call the synthetic constructor that fills in the default values
      val localConstructor: Constructor<BasketLineItemUpdate> = this.constructorRef
          ?: BasketLineItemUpdate::class.java.getDeclaredConstructor(
            String::class.java,
            BasketLineItemUpdate.BasketLineItem::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // Each set bit in the mask tells the constructor to replace that parameter with its default,
      // and the trailing null fills the marker slot.
      return localConstructor.newInstance(
        action ?: throw Util.missingProperty("action", "action", reader),
        lineItem,
        listingId,
        mask,
        null
      )
    }
  }

  /**
   * Writes all three keys in a fixed order, even when lineItem or listingId is null.
   */
  override fun toJson(writer: JsonWriter, value_: BasketLineItemUpdate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.name("lineItem")
    nullableBasketLineItemAdapter.toJson(writer, value_.lineItem)
    writer.name("listingId")
    nullableStringAdapter.toJson(writer, value_.listingId)
    writer.endObject()
  }
}
