/*
 * Describes a gateway reply: an optional payload of type T plus an optional list of errors.
 */
package de.mineto.app.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
interface RemoteGatewayResponse<T> {
  @Json(name = "data")
  val data: T?

  @Json(name = "errors")
  val errors: List<RemoteGatewayError>?
}
