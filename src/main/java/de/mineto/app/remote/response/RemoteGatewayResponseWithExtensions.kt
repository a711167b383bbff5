/*
 * Adds an optional extensions object, whose response body has type T2, to the gateway reply shape.
 * The reply also holds optional data of type T1 and optional errors.
 */
package de.mineto.app.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.data.common.ExtensionsWithResponseBody

@JsonClass(generateAdapter = false)
interface RemoteGatewayResponseWithExtensions<T1: Any, T2: Any> {
  @Json(name = "data")
  val data: T1?

  @Json(name = "errors")
  val errors: List<RemoteGatewayError>?

  @Json(name = "extensions")
  val extensions: ExtensionsWithResponseBody<T2>?
}
