/*
 * Converts RemoteShopCouponCollectionLegacy to and from a JSON object with Moshi. Reading walks
 * the keys, places each value in a nullable local, and only builds the object once the closing
 * brace is reached. All three fields are required. An explicit JSON null fails at once on its key,
 * and a key that never appears fails after the loop. The coupon list is read through a list
 * adapter that Moshi resolves for the nested coupon type.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteShopCouponCollectionLegacyJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteShopCouponCollectionLegacy>() {
  private val options: JsonReader.Options = JsonReader.Options.of("basketId", "coupons", "customerUUID")

  /**
   * One non-null string adapter serves both basketId and customerUUID.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "basketId")

  private val listOfRemoteShopCouponAdapter: JsonAdapter<List<RemoteShopCouponCollectionLegacy.RemoteShopCoupon>> =
      moshi.adapter<List<RemoteShopCouponCollectionLegacy.RemoteShopCoupon>>(Types.newParameterizedType(List::class.java,
      RemoteShopCouponCollectionLegacy.RemoteShopCoupon::class.java), emptySet(), "coupons")

  override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteShopCouponCollectionLegacy" + ")"

  override fun fromJson(reader: JsonReader): RemoteShopCouponCollectionLegacy {
    reader.beginObject()
    var basketId: String? = null
    var coupons: List<RemoteShopCouponCollectionLegacy.RemoteShopCoupon>? = null
    var customerUUID: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null here throws at once, naming the field and the reader's path, instead of
        // waiting for the missing-key check.
        0 -> basketId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("basketId", "basketId", reader)
        1 -> coupons = listOfRemoteShopCouponAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coupons", "coupons",
            reader)
        2 -> customerUUID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerUUID", "customerUUID",
            reader)
      }
    }
    reader.endObject()
    // Absent keys are caught here. For example, {"basketId":"b1","coupons":[]} throws for
    // customerUUID, while an empty coupons list is accepted.
    return RemoteShopCouponCollectionLegacy(
        basketId = basketId ?: throw Util.missingProperty("basketId", "basketId", reader),
        coupons = coupons ?: throw Util.missingProperty("coupons", "coupons", reader),
        customerUUID = customerUUID ?: throw Util.missingProperty("customerUUID", "customerUUID", reader)
    )
  }

  /**
   * Writes the three keys in the order basketId, coupons, customerUUID, no matter which order the
   * input had.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteShopCouponCollectionLegacy?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("basketId")
    stringAdapter.toJson(writer, value_.basketId)
    writer.name("coupons")
    listOfRemoteShopCouponAdapter.toJson(writer, value_.coupons)
    writer.name("customerUUID")
    stringAdapter.toJson(writer, value_.customerUUID)
    writer.endObject()
  }
}
