/*
 * Converts coupon Description values to and from JSON objects through Moshi, following the same
 * read loop as the other adapters. The nested validity object is handed to whatever adapter Moshi
 * resolves for Validity. combinability and termsOfUse are required and may not be null.
 * redeemDescription, validity and disclaimer may be absent. toJson writes the five names in the
 * order of the options table.
 */
package de.mineto.app.repository.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteCouponsResponse_Data_GetCoupons_Coupon_DescriptionJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCouponsResponse.Data.GetCoupons.Coupon.Description>() {
  /**
   * The branch numbers in fromJson are the positions in this list: "validity" is 2 and
   * "disclaimer" is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("redeemDescription",
      "combinability", "validity", "termsOfUse", "disclaimer")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "redeemDescription")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "combinability")

  /**
   * Nested validity objects are read and written through this adapter. Its result is stored
   * without a null check, so the field may come out null.
   */
  private val nullableValidityAdapter: JsonAdapter<RemoteCouponsResponse.Data.GetCoupons.Coupon.Validity?>
      = moshi.adapter(RemoteCouponsResponse.Data.GetCoupons.Coupon.Validity::class.java, emptySet(),
      "validity")

  /**
   * The capacity is 78: 21 characters of prefix, plus 56 for the type name, plus 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(78) {
      append("GeneratedJsonAdapter(").append("RemoteCouponsResponse.Data.GetCoupons.Coupon.Description").append(')') }

  override fun fromJson(reader: JsonReader): RemoteCouponsResponse.Data.GetCoupons.Coupon.Description {
    var redeemDescription: String? = null
    var combinability: String? = null
    var validity: RemoteCouponsResponse.Data.GetCoupons.Coupon.Validity? = null
    var termsOfUse: String? = null
    var disclaimer: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> redeemDescription = nullableStringAdapter.fromJson(reader)
        // Reading null for combinability or termsOfUse throws during the loop. Leaving either name
        // out throws only when the Description is built below.
        1 -> combinability = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("combinability", "combinability", reader)
        2 -> validity = nullableValidityAdapter.fromJson(reader)
        3 -> termsOfUse = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("termsOfUse", "termsOfUse", reader)
        4 -> disclaimer = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value keeps unknown members, including nested objects or arrays, from
          // derailing the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value is built only after endObject, so every member has been seen before the required
    // ones are checked.
    return RemoteCouponsResponse.Data.GetCoupons.Coupon.Description(
        redeemDescription = redeemDescription,
        combinability = combinability ?: throw
            Util.missingProperty("combinability", "combinability", reader),
        validity = validity,
        termsOfUse = termsOfUse ?: throw
            Util.missingProperty("termsOfUse", "termsOfUse", reader),
        disclaimer = disclaimer)
  }

  override fun toJson(writer: JsonWriter, value: RemoteCouponsResponse.Data.GetCoupons.Coupon.Description?) {
    // A null Description is refused here, and the nullSafe wrapper named in the message is needed
    // to write one.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("redeemDescription")
    nullableStringAdapter.toJson(writer, value.redeemDescription)
    writer.name("combinability")
    stringAdapter.toJson(writer, value.combinability)
    writer.name("validity")
    nullableValidityAdapter.toJson(writer, value.validity)
    writer.name("termsOfUse")
    stringAdapter.toJson(writer, value.termsOfUse)
    writer.name("disclaimer")
    nullableStringAdapter.toJson(writer, value.disclaimer)
    writer.endObject()
  }
}
