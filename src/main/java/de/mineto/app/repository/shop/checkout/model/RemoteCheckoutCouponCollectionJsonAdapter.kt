/*
 * Converts RemoteCheckoutCouponCollection to and from a JSON object with Moshi. fromJson reads
 * keys in any order and routes each, by its index in options, to a string adapter or to a list
 * adapter that decodes each element as RemoteCheckoutCoupon. It constructs the collection after
 * endObject. toJson writes basketId, coupons and customerUUID in that order.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteCheckoutCouponCollectionJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteCheckoutCouponCollection>() {
  /**
   * Indices 0, 1 and 2 here match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("basketId", "coupons",
      "customerUUID")

  /**
   * One adapter serves both basketId and customerUUID.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "basketId")

  /**
   * Built from a parameterized List<RemoteCheckoutCoupon> type, so each element goes through the
   * adapter Moshi supplies for the coupon class.
   */
  private val listOfRemoteCheckoutCouponAdapter:
      JsonAdapter<List<RemoteCheckoutCoupon>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteCheckoutCoupon::class.java),
      emptySet(), "coupons")

  override fun fromJson(reader: JsonReader): RemoteCheckoutCouponCollection {
    reader.beginObject()
    var basketId: String? = null
    var coupons: List<RemoteCheckoutCoupon>? = null
    var customerUUID: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          basketId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("basketId", "basketId", reader)
        }
        1 -> {
          // An empty array is accepted as an empty list, and only a JSON null is rejected.
          coupons = listOfRemoteCheckoutCouponAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("coupons", "coupons", reader)
        }
        2 -> {
          customerUUID = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("customerUUID", "customerUUID", reader)
        }
        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its slot null and fails here; an object with only basketId
    // and coupons reports customerUUID as missing.
    return RemoteCheckoutCouponCollection(
        basketId = basketId ?: throw Util.missingProperty("basketId", "basketId", reader),
        coupons = coupons ?: throw Util.missingProperty("coupons", "coupons", reader),
        customerUUID = customerUUID ?: throw Util.missingProperty("customerUUID", "customerUUID",
        reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteCheckoutCouponCollection?) {
    // Refuses null input instead of writing it, so the adapter must be wrapped with nullSafe() to
    // allow it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("basketId")
    stringAdapter.toJson(writer, value.basketId)
    writer.name("coupons")
    listOfRemoteCheckoutCouponAdapter.toJson(writer, value.coupons)
    writer.name("customerUUID")
    stringAdapter.toJson(writer, value.customerUUID)
    writer.endObject()
  }

  /**
   * Capacity 52 is 21 for the prefix, 30 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("RemoteCheckoutCouponCollection")
      .append(')')
      }
}
