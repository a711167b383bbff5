package de.mineto.app.repository.shop.coupons.remote.model

import w9.f_2
import w9.k_2
import w9.o_2
import w9.r_2
import w9.u_2
import y9.b_2

class RemoteShopCouponCollectionLegacyJsonAdapter(moshi: r_2) :
        f_2<RemoteShopCouponCollectionLegacy>() {
  private val options: k_2.b_2 = k_2.b_2.a("basketId", "coupons", "customerUUID")

  /**
   * One string adapter serves both basketId and customerUUID.
   */
  private val stringAdapter: f_2<String> = moshi.f<String>(String::class.java, emptySet(), "basketId")

  private val listOfRemoteShopCouponAdapter: f_2<List<RemoteShopCouponCollectionLegacy.RemoteShopCoupon>> =
      moshi.f<List<RemoteShopCouponCollectionLegacy.RemoteShopCoupon>>(u_2.j(List::class.java,
      RemoteShopCouponCollectionLegacy.RemoteShopCoupon::class.java), emptySet(), "coupons")

  override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteShopCouponCollectionLegacy" + ")"

  override fun c(reader: k_2): RemoteShopCouponCollectionLegacy {
    reader.d()
    var basketId: String? = null
    var coupons: List<RemoteShopCouponCollectionLegacy.RemoteShopCoupon>? = null
    var customerUUID: String? = null
    while (reader.j()) {
      // Branch numbers follow the order of names in options: 0 basketId, 1 coupons, 2
      // customerUUID.
      when (reader.H(options)) {
        -1 -> {
          // Unknown keys are passed over and leave the fields untouched.
          reader.g0()
          reader.h0()
        }
        // An explicit null for a required key fails at once, before the rest of the object is
        // read.
        0 -> basketId = stringAdapter.c(reader) ?: throw b_2.v("basketId", "basketId", reader)
        1 -> coupons = listOfRemoteShopCouponAdapter.c(reader) ?: throw b_2.v("coupons", "coupons",
            reader)
        2 -> customerUUID = stringAdapter.c(reader) ?: throw b_2.v("customerUUID", "customerUUID",
            reader)
      }
    }
    reader.f()
    // A required key that never appeared fails here, so the reply must carry all three.
    return RemoteShopCouponCollectionLegacy(
        basketId = basketId ?: throw b_2.n("basketId", "basketId", reader),
        coupons = coupons ?: throw b_2.n("coupons", "coupons", reader),
        customerUUID = customerUUID ?: throw b_2.n("customerUUID", "customerUUID", reader)
    )
  }

  override fun j(writer: o_2, value_: RemoteShopCouponCollectionLegacy?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.e()
    writer.o("basketId")
    stringAdapter.j(writer, value_.basketId)
    writer.o("coupons")
    listOfRemoteShopCouponAdapter.j(writer, value_.coupons)
    writer.o("customerUUID")
    stringAdapter.j(writer, value_.customerUUID)
    writer.j()
  }
}
