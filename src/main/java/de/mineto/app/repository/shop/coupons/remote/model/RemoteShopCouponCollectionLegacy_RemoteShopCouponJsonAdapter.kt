/*
 * Converts one RemoteShopCouponCollectionLegacy.RemoteShopCoupon to and from a JSON object with
 * Moshi. Two adapters do the work: a non-null string adapter for the four required fields and a
 * nullable one for the two validation texts. Reading matches each key to an index, skips unknown
 * keys, and fills locals. It then builds the coupon, checking the required fields in declaration
 * order. Writing emits all six keys in a fixed order, so the validation texts may be written as
 * null.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteShopCouponCollectionLegacy_RemoteShopCouponJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteShopCouponCollectionLegacy.RemoteShopCoupon>() {
  /**
   * Indices 0 to 5 follow this list, which the when branches depend on; reordering it needs
   * matching changes there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "code", "description", "details",
      "validationInfo", "validationError")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "type")

  /**
   * Used only for validationInfo and validationError, which accept a JSON null without error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "validationInfo")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "RemoteShopCouponCollectionLegacy.RemoteShopCoupon" + ")"

  override fun fromJson(reader: JsonReader): RemoteShopCouponCollectionLegacy.RemoteShopCoupon {
    reader.beginObject()
    var type: String? = null
    var code: String? = null
    var description: String? = null
    var details: String? = null
    var validationInfo: String? = null
    var validationError: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // For the four required strings, a JSON null throws right away with the field name and
        // path.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description",
            reader)
        3 -> details = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details", "details", reader)
        // A null or absent validationInfo or validationError stays null and never causes an error.
        4 -> validationInfo = nullableStringAdapter.fromJson(reader)
        5 -> validationError = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Missing required keys are checked in the order type, code, description, details, so only the
    // first one missing is reported. For example, an object with just type and details fails on
    // code.
    return RemoteShopCouponCollectionLegacy.RemoteShopCoupon(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        description = description ?: throw Util.missingProperty("description", "description", reader),
        details = details ?: throw Util.missingProperty("details", "details", reader),
        validationInfo = validationInfo,
        validationError = validationError
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: RemoteShopCouponCollectionLegacy.RemoteShopCoupon?) {
    // Writing a null coupon is refused; nullable use requires wrapping the adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("details")
    stringAdapter.toJson(writer, value_.details)
    writer.name("validationInfo")
    nullableStringAdapter.toJson(writer, value_.validationInfo)
    writer.name("validationError")
    nullableStringAdapter.toJson(writer, value_.validationError)
    writer.endObject()
  }
}
