package de.mineto.app.repository.shop.coupons.remote.model

import de.mineto.app.remote.response.RemoteGatewayError
import w9.f_2
import w9.k_2
import w9.o_2
import w9.r_2
import w9.u_2

class RemoteRemoveCouponFromBasketResponseJsonAdapter(moshi: r_2) : f_2<RemoteRemoveCouponFromBasketResponse>() {
  private val options: k_2.b_2 = k_2.b_2.a("data", "errors")

  private val nullableRemoteRemoveCouponFromBasketDataAdapter: f_2<RemoteRemoveCouponFromBasketData?> =
      moshi.f<RemoteRemoveCouponFromBasketData?>(RemoteRemoveCouponFromBasketData::class.java, emptySet(), "data")

  private val nullableListOfRemoteGatewayErrorAdapter: f_2<List<RemoteGatewayError>?> =
      moshi.f<List<RemoteGatewayError>?>(u_2.j(List::class.java, RemoteGatewayError::class.java), emptySet(),
      "errors")

  override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteRemoveCouponFromBasketResponse" + ")"

  override fun c(reader: k_2): RemoteRemoveCouponFromBasketResponse {
    reader.d()
    var data: RemoteRemoveCouponFromBasketData? = null
    var errors: List<RemoteGatewayError>? = null
    while (reader.j()) {
      // Branch numbers follow the order of names in options; reorder one only together with the
      // other.
      when (reader.H(options)) {
        -1 -> {
          // Keys not in options end up here and are dropped without being stored.
          reader.g0()
          reader.h0()
        }
        0 -> data = nullableRemoteRemoveCouponFromBasketDataAdapter.c(reader)
        1 -> errors = nullableListOfRemoteGatewayErrorAdapter.c(reader)
      }
    }
    reader.f()
    // Absent keys stay null, so an empty object still yields a response.
    return RemoteRemoveCouponFromBasketResponse(
        data = data,
        errors = errors
    )
  }

  override fun j(writer: o_2, value_: RemoteRemoveCouponFromBasketResponse?) {
    // A null response is rejected here instead of being written as a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.e()
    writer.o("data")
    nullableRemoteRemoveCouponFromBasketDataAdapter.j(writer, value_.data)
    writer.o("errors")
    nullableListOfRemoteGatewayErrorAdapter.j(writer, value_.errors)
    writer.j()
  }
}
