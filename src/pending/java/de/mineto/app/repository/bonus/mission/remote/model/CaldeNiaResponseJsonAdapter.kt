package de.mineto.app.repository.bonus.mission.remote.model

import de.mineto.app.remote.response.RemoteGatewayError
import sa.h_2
import sa.m_2
import sa.q_2
import sa.t_2
import sa.x_2

class CaldeNiaResponseJsonAdapter(
    moshi: t_2
) : h_2<CaldeNiaResponse>() {

  private val options: m_2.b_2 = m_2.b_2.a("data", "errors")

  private val nullableDataAdapter: h_2<CaldeNiaResponse.Data?> =
      moshi.f(CaldeNiaResponse.Data::class.java, emptySet(), "data")

  private val nullableListOfRemoteGatewayErrorAdapter:
      h_2<List<RemoteGatewayError>?> = moshi.f(x_2.j(List::class.java,
      RemoteGatewayError::class.java), emptySet(), "errors")

  /**
   * A missing key leaves its field null instead of failing. If a key appears twice, the later
   * value wins.
   */
  override fun c(reader: m_2): CaldeNiaResponse {
    var dataConstructorDefValue: CaldeNiaResponse.Data? = null
    var errorsConstructorDefValue: List<RemoteGatewayError>? = null

    reader.f()
    while (reader.G()) {
      when (reader.O1(options)) {
        0 -> dataConstructorDefValue = nullableDataAdapter.c(reader)
        1 -> errorsConstructorDefValue = nullableListOfRemoteGatewayErrorAdapter.c(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.S1()
          reader.T1()
        }
      }
    }
    reader.k()
    return CaldeNiaResponse(
        data = dataConstructorDefValue,
        errors = errorsConstructorDefValue
    )
  }

  /**
   * Both keys are always written, even when their value is null, and the inner adapters decide how
   * a null is emitted.
   */
  override fun j(writer: q_2, value_: CaldeNiaResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.i()
    writer.D1("data")
    nullableDataAdapter.j(writer, value_.data)

    writer.D1("errors")
    nullableListOfRemoteGatewayErrorAdapter.j(writer, value_.errors)

    writer.q1()
  }

  /**
   * 42 only presizes the builder and does not limit the length.
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("CaldeNiaResponse").append(')')
  }
}
