/*
 * Maps the create-order response envelope to RemoteCreateOrderResponse and back, using adapters
 * from Moshi for the data object, the error list and the extensions with a checkout body. Every
 * field is optional: fromJson leaves any absent or null key as null and raises no missing-property
 * error of its own, so an object holding only errors, or an empty object, still parses. toJson
 * always emits the three names in the order data, errors, extensions.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import de.mineto.app.data.common.ExtensionsWithResponseBody
import de.mineto.app.remote.response.RemoteGatewayError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteCreateOrderResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCreateOrderResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "errors", "extensions")

  private val nullableDataAdapter: JsonAdapter<RemoteCreateOrderResponse.Data?> =
      moshi.adapter(RemoteCreateOrderResponse.Data::class.java, emptySet(), "data")

  private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java),
      emptySet(), "errors")

  /**
   * The extensions type is built as ExtensionsWithResponseBody parameterized by
   * RemoteCheckoutExtensionResponseBody, so Moshi must be able to supply an adapter for that
   * generic type when this adapter is constructed.
   */
  private val nullableExtensionsWithResponseBodyOfRemoteCheckoutExtensionResponseBodyAdapter:
      JsonAdapter<ExtensionsWithResponseBody<RemoteCheckoutExtensionResponseBody>?> =
      moshi.adapter(Types.newParameterizedType(ExtensionsWithResponseBody::class.java,
      RemoteCheckoutExtensionResponseBody::class.java), emptySet(), "extensions")

  override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteCreateOrderResponse" + ")"

  override fun fromJson(reader: JsonReader): RemoteCreateOrderResponse {
    var data: RemoteCreateOrderResponse.Data? = null
    var errors: List<RemoteGatewayError>? = null
    var extensions:
        ExtensionsWithResponseBody<RemoteCheckoutExtensionResponseBody>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No null check follows, so whatever the adapter returns, null included, is stored as is.
        0 -> data = nullableDataAdapter.fromJson(reader)
        1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
        2 -> extensions =
            nullableExtensionsWithResponseBodyOfRemoteCheckoutExtensionResponseBodyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteCreateOrderResponse(
        data = data,
        errors = errors,
        extensions = extensions
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteCreateOrderResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // When a field is null, whether its name and the null value appear in the output depends on
    // the writer's serializeNulls setting.
    nullableDataAdapter.toJson(writer, value_.data)
    writer.name("errors")
    nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)
    writer.name("extensions")
    nullableExtensionsWithResponseBodyOfRemoteCheckoutExtensionResponseBodyAdapter.toJson(writer,
        value_.extensions)
    writer.endObject()
  }
}
