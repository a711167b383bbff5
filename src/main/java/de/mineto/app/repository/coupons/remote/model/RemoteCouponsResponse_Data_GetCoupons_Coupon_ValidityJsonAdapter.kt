/*
 * Converts coupon Validity values, a pair of strings, to and from JSON objects. Both validFrom and
 * validTo are required. A JSON null for either one throws while it is read, and a missing name
 * throws when the value is built. Unknown members are skipped.
 */
package de.mineto.app.repository.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteCouponsResponse_Data_GetCoupons_Coupon_ValidityJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCouponsResponse.Data.GetCoupons.Coupon.Validity>() {
  /**
   * validFrom maps to branch 0 and validTo to branch 1, so their order here must match fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("validFrom", "validTo")

  /**
   * Both fields share this one adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "validFrom")

  /**
   * The capacity is 75: 21 characters of prefix, plus 53 for the type name, plus 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(75) {
      append("GeneratedJsonAdapter(").append("RemoteCouponsResponse.Data.GetCoupons.Coupon.Validity").append(')') }

  override fun fromJson(reader: JsonReader): RemoteCouponsResponse.Data.GetCoupons.Coupon.Validity {
    var validFrom: String? = null
    var validTo: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> validFrom = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("validFrom", "validFrom", reader)
        1 -> validTo = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("validTo", "validTo", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"validFrom":"x"} reaches this point with validTo still null, and
    // missingProperty throws for validTo.
    return RemoteCouponsResponse.Data.GetCoupons.Coupon.Validity(
        validFrom = validFrom ?: throw Util.missingProperty("validFrom", "validFrom", reader),
        validTo = validTo ?: throw Util.missingProperty("validTo", "validTo", reader))
  }

  override fun toJson(writer: JsonWriter, value: RemoteCouponsResponse.Data.GetCoupons.Coupon.Validity?) {
    // A null Validity cannot be written without wrapping the adapter in nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("validFrom")
    stringAdapter.toJson(writer, value.validFrom)
    writer.name("validTo")
    stringAdapter.toJson(writer, value.validTo)
    writer.endObject()
  }
}
