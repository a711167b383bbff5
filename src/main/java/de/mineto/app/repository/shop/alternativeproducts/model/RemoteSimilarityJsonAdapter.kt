/*
 * Reads and writes RemoteSimilarity as a JSON object with the required keys "originalProductId" (a
 * string) and "suggestions" (a list of RemoteProduct). fromJson reads keys in any order and skips
 * unknown ones; it uses a String adapter for the id and a parameterized List adapter for the
 * suggestions, both from the Moshi instance. toJson writes the two keys back in fixed order.
 * Failures while parsing a nested RemoteProduct propagate out of fromJson.
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.mineto.app.repository.shop.common.remote.model.RemoteProduct

class RemoteSimilarityJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteSimilarity>() {
     /**
      * Position in this list decides the when branch: 0 is originalProductId and 1 is suggestions.
      */
     private val options: JsonReader.Options = JsonReader.Options.of("originalProductId", "suggestions")

     private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
         "originalProductId")

     private val listOfRemoteProductAdapter: JsonAdapter<List<RemoteProduct>> =
         moshi.adapter(Types.newParameterizedType(List::class.java, RemoteProduct::class.java),
             emptySet(), "suggestions")

     override fun fromJson(reader: JsonReader): RemoteSimilarity {
          var originalProductId: String? = null
          var suggestions: List<RemoteProduct>? = null
          reader.beginObject()
          while (reader.hasNext()) {
               when (reader.selectName(options)) {
                    0 -> originalProductId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalProductId",
                            "originalProductId", reader)
                    // JSON null throws here, while an empty array is allowed and yields an empty
                    // suggestion list.
                    1 -> suggestions =
                        listOfRemoteProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull("suggestions",
                            "suggestions", reader)
                    -1 -> {
                         reader.skipName()
                         reader.skipValue()
                    }
               }
          }
          reader.endObject()
          return RemoteSimilarity(
              originalProductId = originalProductId ?: throw Util.missingProperty("originalProductId",
                  "originalProductId", reader),
              suggestions = suggestions ?: throw Util.missingProperty("suggestions", "suggestions",
                  reader)
          )
     }

     override fun toJson(writer: JsonWriter, value_: RemoteSimilarity?) {
          // Null input is rejected outright. Writing nullable values requires wrapping the adapter
          // with nullSafe().
          if (value_ == null) {
               throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
          }
          writer.beginObject()
          writer.name("originalProductId")
          stringAdapter.toJson(writer, value_.originalProductId)
          writer.name("suggestions")
          listOfRemoteProductAdapter.toJson(writer, value_.suggestions)
          writer.endObject()
     }

     override fun toString(): String = buildString(38) {
          append("GeneratedJsonAdapter(").append("RemoteSimilarity").append(')')
     }
}
