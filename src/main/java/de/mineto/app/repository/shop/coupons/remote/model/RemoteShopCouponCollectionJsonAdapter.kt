/*
 * Reads and writes RemoteShopCouponCollection as a JSON object through Moshi. fromJson collects
 * basketId, coupons and customerUUID into local nullable variables while scanning names in any
 * order, skipping unknown ones. It builds the object after the closing brace. All three fields are
 * required: a JSON null raises unexpectedNull at once, and an absent key raises missingProperty at
 * the end. Each coupon goes through the list adapter that Moshi supplies for RemoteShopCoupon, so
 * the coupon format is defined there.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.repository.shop.coupons.remote.model.RemoteShopCouponCollection.RemoteShopCoupon
import com.squareup.moshi.internal.Util

class RemoteShopCouponCollectionJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteShopCouponCollection>() {
  /**
   * The indexes 0, 1 and 2 that selectName returns come from this order and must match the when
   * branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("basketId", "coupons", "customerUUID")

  /**
   * Shared by basketId and customerUUID.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "basketId")

  /**
   * The parameterized type keeps the element type, so Moshi can look up the RemoteShopCoupon
   * adapter for each list entry.
   */
  private val listOfRemoteShopCouponAdapter: JsonAdapter<List<RemoteShopCoupon>> = moshi.adapter<List<RemoteShopCoupon>>(Types.newParameterizedType(List::class.java, RemoteShopCoupon::class.java), emptySet(), "coupons")

  override fun toString(): String = buildString(48) {
    append("GeneratedJsonAdapter(").append("RemoteShopCouponCollection").append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteShopCouponCollection {
    var basketId: String? = null
    var coupons: List<RemoteShopCoupon>? = null
    var customerUUID: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> basketId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("basketId", "basketId", reader)
        // An empty array yields an empty list and is accepted; only a JSON null for coupons is
        // rejected.
        1 -> coupons = listOfRemoteShopCouponAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coupons", "coupons", reader)
        2 -> customerUUID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerUUID", "customerUUID",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the entire value of an unknown key, however deeply nested.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // For {"basketId":"b","coupons":[]}, customerUUID was never seen, so missingProperty is thrown
    // for it even though the other two fields are set.
    return RemoteShopCouponCollection(
        basketId = basketId ?: throw Util.missingProperty("basketId", "basketId", reader),
        coupons = coupons ?: throw Util.missingProperty("coupons", "coupons", reader),
        customerUUID = customerUUID ?: throw Util.missingProperty("customerUUID", "customerUUID", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteShopCouponCollection?) {

    // Refuses a null collection; writing null requires wrapping this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("basketId")
    stringAdapter.toJson(writer, value_.basketId)
    writer.name("coupons")
    // The list adapter writes the array and delegates each element to the coupon adapter.
    listOfRemoteShopCouponAdapter.toJson(writer, value_.coupons)
    writer.name("customerUUID")
    stringAdapter.toJson(writer, value_.customerUUID)
    writer.endObject()
  }
}
