package de.mineto.app.repository.serviceselection.model

import ch.h_2
import ch.m_2
import ch.q
import ch.t_2
import ch.x_2
import de.mineto.app.data.common.Extensions
import de.mineto.app.remote.response.RemoteGatewayError

class RemoteGalviRiaJsonAdapter(moshi: t_2) : h_2<RemoteGalviRia>() {
  /**
   * Index order here drives the when in b: "data" is 0, "errors" 1 and "extensions" 2, so
   * reordering these names breaks the mapping.
   */
  private val options: m_2.a_2 = m_2.a_2.a("data", "errors", "extensions")

  private val dataAdapter: h_2<RemoteGalviRia.Data?> =
      moshi.f(RemoteGalviRia.Data::class.java, emptySet(), "data")

  private val errorsAdapter: h_2<List<RemoteGatewayError>?> =
      moshi.f(x_2.j(List::class.java, RemoteGatewayError::class.java),
      emptySet(), "errors")

  private val extensionsAdapter: h_2<Extensions?> =
      moshi.f(Extensions::class.java, emptySet(), "extensions")

  /**
   * A null value throws rather than writing anything, so callers that need null output must wrap
   * the adapter as the message says.
   */
  override fun i(writer: q, value_: RemoteGalviRia?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.d()
    writer.t("data")
    dataAdapter.i(writer, value_.data)
    writer.t("errors")
    errorsAdapter.i(writer, value_.errors)
    writer.t("extensions")
    extensionsAdapter.i(writer, value_.extensions)
    writer.n()
  }

  /**
   * All three fields are optional. An absent key leaves its value null, and a repeated key keeps
   * the last value read.
   */
  override fun b(reader: m_2): RemoteGalviRia {
    var data: RemoteGalviRia.Data? = null
    var errors: List<RemoteGatewayError>? = null
    var extensions: Extensions? = null
    reader.c()
    while (reader.n()) {
      when (reader.d0(options)) {
        0 -> data = dataAdapter.b(reader)
        1 -> errors = errorsAdapter.b(reader)
        2 -> extensions = extensionsAdapter.b(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.j0()
          reader.l0()
        }
      }
    }
    reader.i()
    return RemoteGalviRia(
        data = data,
        errors = errors,
        extensions = extensions
    )
  }

  /**
   * 43 is the exact output length: 21 for "GeneratedJsonAdapter(", 21 for the type name and 1 for
   * ')'.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RemoteGalviRia").append(')') }
}
