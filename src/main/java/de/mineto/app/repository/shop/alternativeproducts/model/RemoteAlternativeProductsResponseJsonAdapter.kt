/*
 * Reads and writes the response envelope RemoteAlternativeProductsResponse, with the keys "data"
 * and "errors". Unlike the other adapters here, neither field is required: fromJson accepts the
 * keys in any order, leaves absent ones null and throws nothing of its own for null or missing
 * values. The payload goes through the RemoteAlternativeProductsResponseData adapter and the
 * errors through a List<RemoteGatewayError> adapter, both taken from the Moshi instance; toJson
 * writes both keys in fixed order.
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

class RemoteAlternativeProductsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteAlternativeProductsResponse>() {
     private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

     private val nullableRemoteAlternativeProductsResponseDataAdapter:
         JsonAdapter<RemoteAlternativeProductsResponseData?> =
         moshi.adapter(RemoteAlternativeProductsResponseData::class.java, emptySet(), "data")

     /**
      * The List type is built with Types.newParameterizedType because its element type cannot be
      * expressed through a plain class token.
      */
     private val nullableListOfRemoteGatewayErrorAdapter:
         JsonAdapter<List<RemoteGatewayError>?> =
         moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java),
             emptySet(), "errors")

     override fun fromJson(reader: JsonReader): RemoteAlternativeProductsResponse {
          var data: RemoteAlternativeProductsResponseData? = null
          var errors: List<RemoteGatewayError>? = null
          reader.beginObject()
          while (reader.hasNext()) {
               when (reader.selectName(options)) {
                    // There is no null check here. A null value or an absent key simply leaves
                    // data null, so {} yields a response with both fields null.
                    0 -> data = nullableRemoteAlternativeProductsResponseDataAdapter.fromJson(reader)
                    1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                    -1 -> {
                         reader.skipName()
                         reader.skipValue()
                    }
               }
          }
          reader.endObject()
          return RemoteAlternativeProductsResponse(
              data = data,
              errors = errors
          )
     }

     override fun toJson(writer: JsonWriter, value_: RemoteAlternativeProductsResponse?) {
          if (value_ == null) {
               throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
          }
          writer.beginObject()
          writer.name("data")
          nullableRemoteAlternativeProductsResponseDataAdapter.toJson(writer, value_.data)
          writer.name("errors")
          nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)
          writer.endObject()
     }

     override fun toString(): String = buildString(55) {
          append("GeneratedJsonAdapter(").append("RemoteAlternativeProductsResponse").append(')')
     }
}
