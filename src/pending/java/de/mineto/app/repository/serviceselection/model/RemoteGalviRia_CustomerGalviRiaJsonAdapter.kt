package de.mineto.app.repository.serviceselection.model

import ch.h_2
import ch.m_2
import ch.q
import ch.t_2
import eh.b_2

class RemoteGalviRia_CustomerGalviRiaJsonAdapter(moshi: t_2) :
    h_2<RemoteGalviRia.CustomerGalviRia>() {
  /**
   * The when in b matches indexes 0 to 3 in this order, so inserting a name shifts every later
   * index.
   */
  private val options: m_2.a_2 =
      m_2.a_2.a("customerZipCode", "serviceType", "marketType", "market")

  /**
   * This one adapter serves all three string fields; the name argument is only a label.
   */
  private val stringAdapter: h_2<String> =
      moshi.f(String::class.java, emptySet(), "customerZipCode")

  private val remoteMarketAdapter: h_2<RemoteGalviRia.RemoteMarket> =
      moshi.f(RemoteGalviRia.RemoteMarket::class.java, emptySet(), "market")

  override fun i(writer: q,
      value_: RemoteGalviRia.CustomerGalviRia?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.d()
    writer.t("customerZipCode")
    stringAdapter.i(writer, value_.customerZipCode)
    writer.t("serviceType")
    stringAdapter.i(writer, value_.serviceType)
    writer.t("marketType")
    stringAdapter.i(writer, value_.marketType)
    writer.t("market")
    remoteMarketAdapter.i(writer, value_.market)
    writer.n()
  }

  override fun b(reader: m_2): RemoteGalviRia.CustomerGalviRia {
    var customerZipCode: String? = null
    var serviceType: String? = null
    var marketType: String? = null
    var market: RemoteGalviRia.RemoteMarket? = null
    reader.c()
    while (reader.n()) {
      when (reader.d0(options)) {
        0 -> {
          // An explicit null for any of the four keys fails here, naming the key, instead of at
          // the end of the object.
          customerZipCode = stringAdapter.b(reader) ?: throw b_2.w("customerZipCode", "customerZipCode", reader)
        }
        1 -> {
          serviceType = stringAdapter.b(reader) ?: throw b_2.w("serviceType", "serviceType", reader)
        }
        2 -> {
          marketType = stringAdapter.b(reader) ?: throw b_2.w("marketType", "marketType", reader)
        }
        3 -> {
          market = remoteMarketAdapter.b(reader) ?: throw b_2.w("market", "market", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.j0()
          reader.l0()
        }
      }
    }
    reader.i()
    // All four fields are required. A key that never appeared leaves its variable null and is
    // rejected here, after the whole object has been read.
    return RemoteGalviRia.CustomerGalviRia(
        customerZipCode = customerZipCode ?: throw b_2.o("customerZipCode", "customerZipCode", reader),
        serviceType = serviceType ?: throw b_2.o("serviceType", "serviceType", reader),
        marketType = marketType ?: throw b_2.o("marketType", "marketType", reader),
        market = market ?: throw b_2.o("market", "market", reader)
    )
  }

  /**
   * 67 is 21 for "GeneratedJsonAdapter(", plus 45 for the nested type name, plus 1 for ')'.
   */
  override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("RemoteGalviRia.CustomerGalviRia")
      .append(')') }
}
