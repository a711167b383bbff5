package de.mineto.app.repository.serviceselection.model

import ch.h_2
import ch.m_2
import ch.q
import ch.t_2

class RemoteGalviRia_DataJsonAdapter(moshi: t_2) : h_2<RemoteGalviRia.Data>()
    {
  private val options: m_2.a_2 = m_2.a_2.a("customerGalviRia")

  private val customerGalviRiaAdapter:
      h_2<RemoteGalviRia.CustomerGalviRia> =
      moshi.f(RemoteGalviRia.CustomerGalviRia::class.java, emptySet(),
      "customerGalviRia")

  override fun i(writer: q, value_: RemoteGalviRia.Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.d()
    writer.t("customerGalviRia")
    customerGalviRiaAdapter.i(writer, value_.customerGalviRia)
    writer.n()
  }

  /**
   * Only "customerGalviRia" is recognised. If that key is absent, the result is Data with a
   * null customerGalviRia rather than an error.
   */
  override fun b(reader: m_2): RemoteGalviRia.Data {
    var customerGalviRia: RemoteGalviRia.CustomerGalviRia? = null
    reader.c()
    while (reader.n()) {
      when (reader.d0(options)) {
        0 -> customerGalviRia = customerGalviRiaAdapter.b(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.j0()
          reader.l0()
        }
      }
    }
    reader.i()
    return RemoteGalviRia.Data(
        customerGalviRia = customerGalviRia
    )
  }

  /**
   * 48 is 21, plus 26 for "RemoteGalviRia.Data", plus 1.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("RemoteGalviRia.Data").append(')') }
}
