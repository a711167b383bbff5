/*
 * Converts CouponDetails values to and from JSON objects through Moshi. fromJson reads the members
 * in any order and keeps each one in a local variable, using its index in the options table. It
 * skips names it does not know and builds the result only after the object has been closed.
 * couponRedemption and remarkOnPointsRating are required and may not be null. The other four
 * fields may be absent or null. toJson writes all six names in one fixed order and passes each
 * value, null or not, to its adapter.
 */
package de.mineto.app.repository.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteCouponsResponse_Data_GetCoupons_Coupon_CouponDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCouponsResponse.Data.GetCoupons.Coupon.CouponDetails>() {
  /**
   * selectName returns a name's position in this list, so the numbered branches in fromJson depend
   * on this order. For example, "couponCombinations" is 3. Reordering or inserting a name means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("treatmentText",
      "couponRedemption", "remarkOnPointsRating", "couponCombinations",
      "remarkOnCouponValidity", "escapeClause")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "treatmentText")

  /**
   * This is the same String lookup as above but typed as non-null. fromJson still guards each read
   * with ?: so that a JSON null value is reported instead of being stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "couponRedemption")

  /**
   * The capacity is the exact result length: 21 characters of prefix, plus 58 for the type name,
   * plus 1 for the closing parenthesis, gives 80.
   */
  override fun toString(): String = buildString(80) {
      append("GeneratedJsonAdapter(").append("RemoteCouponsResponse.Data.GetCoupons.Coupon.CouponDetails").append(')') }

  override fun fromJson(reader: JsonReader): RemoteCouponsResponse.Data.GetCoupons.Coupon.CouponDetails {
    // Each field starts as null, so a name that never appears can still be detected after the
    // loop.
    var treatmentText: String? = null
    var couponRedemption: String? = null
    var remarkOnPointsRating: String? = null
    var couponCombinations: String? = null
    var remarkOnCouponValidity: String? = null
    var escapeClause: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> treatmentText = nullableStringAdapter.fromJson(reader)
        // An explicit null for a required field fails at once, naming both the property and its
        // JSON name. If the name appears twice, the later value overwrites the earlier one.
        1 -> couponRedemption = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("couponRedemption", "couponRedemption", reader)
        2 -> remarkOnPointsRating = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("remarkOnPointsRating", "remarkOnPointsRating", reader)
        3 -> couponCombinations = nullableStringAdapter.fromJson(reader)
        4 -> remarkOnCouponValidity = nullableStringAdapter.fromJson(reader)
        5 -> escapeClause = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value has to be consumed along with the name, or the next hasNext and selectName
          // would land on it.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required field that is still null here means its name never appeared, and missingProperty
    // reports that.
    return RemoteCouponsResponse.Data.GetCoupons.Coupon.CouponDetails(
        treatmentText = treatmentText,
        couponRedemption = couponRedemption ?: throw
            Util.missingProperty("couponRedemption", "couponRedemption", reader),
        remarkOnPointsRating = remarkOnPointsRating ?: throw
            Util.missingProperty("remarkOnPointsRating", "remarkOnPointsRating", reader),
        couponCombinations = couponCombinations,
        remarkOnCouponValidity = remarkOnCouponValidity,
        escapeClause = escapeClause)
  }

  override fun toJson(writer: JsonWriter, value: RemoteCouponsResponse.Data.GetCoupons.Coupon.CouponDetails?) {
    // A null top-level value is rejected, and callers that need to write one must use the nullSafe
    // wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("treatmentText")
    nullableStringAdapter.toJson(writer, value.treatmentText)
    writer.name("couponRedemption")
    stringAdapter.toJson(writer, value.couponRedemption)
    writer.name("remarkOnPointsRating")
    stringAdapter.toJson(writer, value.remarkOnPointsRating)
    writer.name("couponCombinations")
    nullableStringAdapter.toJson(writer, value.couponCombinations)
    writer.name("remarkOnCouponValidity")
    nullableStringAdapter.toJson(writer, value.remarkOnCouponValidity)
    writer.name("escapeClause")
    nullableStringAdapter.toJson(writer, value.escapeClause)
    writer.endObject()
  }
}
