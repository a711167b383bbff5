/*
 * Converts RemoteCheckoutBasketItem to and from a JSON object with Moshi. fromJson walks the
 * object's keys once and matches each against options by index. It decodes each value with one of
 * four delegate adapters taken from the Moshi instance at construction. It builds the item only
 * after endObject, so every required field must have appeared by then. toJson writes the nine keys
 * in the same order as options, and two JSON names differ from the property names: id feeds
 * basketId and merchantBasketsTotalPrice feeds basketPrice.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteCheckoutBasketItemJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCheckoutBasketItem>() {
  /**
   * selectName returns indices in this order, so the when branches in fromJson (0 for id through 8
   * for currencyCode) must change with any key that is added, removed or reordered.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "orderId", "version",
      "merchantBaskets", "merchantBasketsTotalPrice", "articlePrice", "refundPrice", "totalPrice",
      "currencyCode")

  /**
   * Shared by the two required string values, id and currencyCode.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "basketId")

  /**
   * Same String type as stringAdapter, but its result is kept without a null check, so orderId may
   * end up null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "orderId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

  private val listOfRemoteMerchantBasketAdapter:
      JsonAdapter<List<RemoteMerchantBasket>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteMerchantBasket::class.java),
      emptySet(), "merchantBaskets")

  override fun fromJson(reader: JsonReader): RemoteCheckoutBasketItem {
    reader.beginObject()
    // Each slot starts null, so after the loop null means the key never appeared, or, for orderId
    // only, that it also arrived as null.
    var basketId: String? = null
    var orderId: String? = null
    var version: Int? = null
    var merchantBaskets: List<RemoteMerchantBasket>? = null
    var basketPrice: Int? = null
    var articlePrice: Int? = null
    var refundPrice: Int? = null
    var totalPrice: Int? = null
    var currencyCode: String? = null
    // If a key repeats, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a required field fails at once through unexpectedNull, which names
          // both the property and the JSON key.
          basketId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("basketId", "id", reader)
        }
        1 -> {
          // Accepts a JSON null and a missing key alike.
          orderId = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          version = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("version", "version", reader)
        }
        3 -> {
          merchantBaskets = listOfRemoteMerchantBasketAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("merchantBaskets", "merchantBaskets", reader)
        }
        4 -> {
          // The value under merchantBasketsTotalPrice is stored as basketPrice, and error messages
          // name both.
          basketPrice = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("basketPrice", "merchantBasketsTotalPrice", reader)
        }
        5 -> {
          articlePrice = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("articlePrice", "articlePrice", reader)
        }
        6 -> {
          refundPrice = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("refundPrice", "refundPrice", reader)
        }
        7 -> {
          totalPrice = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("totalPrice", "totalPrice", reader)
        }
        8 -> {
          currencyCode = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("currencyCode", "currencyCode", reader)
        }
        -1 -> {
          // selectName returned -1 for a key not in options, so the name and its whole value,
          // nested or not, are skipped and unknown fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required slot still null here means its key was absent, and missingProperty reports it; an
    // object without currencyCode fails even when all other keys are present.
    return RemoteCheckoutBasketItem(
        basketId = basketId ?: throw Util.missingProperty("basketId", "id", reader),
        orderId = orderId,
        version = version ?: throw Util.missingProperty("version", "version", reader),
        merchantBaskets = merchantBaskets ?: throw Util.missingProperty("merchantBaskets",
        "merchantBaskets", reader),
        basketPrice = basketPrice ?: throw Util.missingProperty("basketPrice",
        "merchantBasketsTotalPrice", reader),
        articlePrice = articlePrice ?: throw Util.missingProperty("articlePrice", "articlePrice",
        reader),
        refundPrice = refundPrice ?: throw Util.missingProperty("refundPrice", "refundPrice",
        reader),
        totalPrice = totalPrice ?: throw Util.missingProperty("totalPrice", "totalPrice", reader),
        currencyCode = currencyCode ?: throw Util.missingProperty("currencyCode", "currencyCode",
        reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteCheckoutBasketItem?) {
    // Refuses a null item, so callers must wrap the adapter with nullSafe() to allow it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.basketId)
    writer.name("orderId")
    nullableStringAdapter.toJson(writer, value.orderId)
    writer.name("version")
    intAdapter.toJson(writer, value.version)
    writer.name("merchantBaskets")
    listOfRemoteMerchantBasketAdapter.toJson(writer, value.merchantBaskets)
    writer.name("merchantBasketsTotalPrice")
    intAdapter.toJson(writer, value.basketPrice)
    writer.name("articlePrice")
    intAdapter.toJson(writer, value.articlePrice)
    writer.name("refundPrice")
    intAdapter.toJson(writer, value.refundPrice)
    writer.name("totalPrice")
    intAdapter.toJson(writer, value.totalPrice)
    writer.name("currencyCode")
    stringAdapter.toJson(writer, value.currencyCode)
    writer.endObject()
  }

  /**
   * Capacity 46 equals the text length: 21 for the prefix, 24 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("RemoteCheckoutBasketItem").append(')')
      }
}
