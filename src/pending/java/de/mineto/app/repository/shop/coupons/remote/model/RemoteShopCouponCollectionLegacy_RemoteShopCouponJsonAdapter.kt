package de.mineto.app.repository.shop.coupons.remote.model

import w9.f_2
import w9.k_2
import w9.o_2
import w9.r_2
import y9.b_2

class RemoteShopCouponCollectionLegacy_RemoteShopCouponJsonAdapter(moshi: r_2) :
        f_2<RemoteShopCouponCollectionLegacy.RemoteShopCoupon>() {
  private val options: k_2.b_2 = k_2.b_2.a("type", "code", "description", "details",
      "validationInfo", "validationError")

  /**
   * Shared by the four required strings; the nullable adapter covers the two validation fields.
   */
  private val stringAdapter: f_2<String> = moshi.f<String>(String::class.java, emptySet(), "type")

  private val nullableStringAdapter: f_2<String?> = moshi.f<String?>(String::class.java, emptySet(),
      "validationInfo")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "RemoteShopCouponCollectionLegacy.RemoteShopCoupon" + ")"

  override fun c(reader: k_2): RemoteShopCouponCollectionLegacy.RemoteShopCoupon {
    reader.d()
    var type: String? = null
    var code: String? = null
    var description: String? = null
    var details: String? = null
    var validationInfo: String? = null
    var validationError: String? = null
    while (reader.j()) {
      // Indexes 0 to 5 match the order of names in options; keep both in step.
      when (reader.H(options)) {
        -1 -> {
          reader.g0()
          reader.h0()
        }
        // A null under a required key throws at once rather than reaching the check after the
        // loop.
        0 -> type = stringAdapter.c(reader) ?: throw b_2.v("type", "type", reader)
        1 -> code = stringAdapter.c(reader) ?: throw b_2.v("code", "code", reader)
        2 -> description = stringAdapter.c(reader) ?: throw b_2.v("description", "description",
            reader)
        3 -> details = stringAdapter.c(reader) ?: throw b_2.v("details", "details", reader)
        // Here a JSON null is accepted and simply stored, unlike the required keys above.
        4 -> validationInfo = nullableStringAdapter.c(reader)
        5 -> validationError = nullableStringAdapter.c(reader)
      }
    }
    reader.f()
    // Required keys absent from the object throw here; the two validation fields stay null when
    // missing.
    return RemoteShopCouponCollectionLegacy.RemoteShopCoupon(
        type = type ?: throw b_2.n("type", "type", reader),
        code = code ?: throw b_2.n("code", "code", reader),
        description = description ?: throw b_2.n("description", "description", reader),
        details = details ?: throw b_2.n("details", "details", reader),
        validationInfo = validationInfo,
        validationError = validationError
    )
  }

  override fun j(writer: o_2,
      value_: RemoteShopCouponCollectionLegacy.RemoteShopCoupon?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.e()
    writer.o("type")
    stringAdapter.j(writer, value_.type)
    writer.o("code")
    stringAdapter.j(writer, value_.code)
    writer.o("description")
    stringAdapter.j(writer, value_.description)
    writer.o("details")
    stringAdapter.j(writer, value_.details)
    writer.o("validationInfo")
    nullableStringAdapter.j(writer, value_.validationInfo)
    writer.o("validationError")
    nullableStringAdapter.j(writer, value_.validationError)
    writer.j()
  }
}
