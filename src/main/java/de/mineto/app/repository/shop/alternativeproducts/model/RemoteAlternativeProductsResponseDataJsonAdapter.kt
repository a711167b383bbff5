/*
 * Reads and writes RemoteAlternativeProductsResponseData as a JSON object whose only recognized
 * key, "productSimilarities", must be present and non-null. fromJson scans every key and hands
 * that value to the RemoteProductSimilarities adapter obtained from the Moshi instance, skipping
 * anything else; toJson writes the single key back.
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteAlternativeProductsResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteAlternativeProductsResponseData>() {
     private val options: JsonReader.Options = JsonReader.Options.of("productSimilarities")

     private val remoteProductSimilaritiesAdapter: JsonAdapter<RemoteProductSimilarities> =
         moshi.adapter(RemoteProductSimilarities::class.java, emptySet(), "productSimilarities")

     override fun fromJson(reader: JsonReader): RemoteAlternativeProductsResponseData {
          var productSimilarities: RemoteProductSimilarities? = null
          reader.beginObject()
          while (reader.hasNext()) {
               when (reader.selectName(options)) {
                    // A JSON null here throws immediately, while a missing key is detected only
                    // after the object closes.
                    0 -> productSimilarities =
                        remoteProductSimilaritiesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productSimilarities",
                            "productSimilarities", reader)
                    -1 -> {
                         // Any key other than productSimilarities lands here. Skipping both name
                         // and value keeps the reader positioned on the next key.
                         reader.skipName()
                         reader.skipValue()
                    }
               }
          }
          reader.endObject()
          // For example, {} or {"other":1} reaches this point with productSimilarities still null
          // and throws.
          return RemoteAlternativeProductsResponseData(
              productSimilarities = productSimilarities ?: throw Util.missingProperty("productSimilarities",
                  "productSimilarities", reader)
          )
     }

     override fun toJson(writer: JsonWriter, value_: RemoteAlternativeProductsResponseData?) {
          if (value_ == null) {
               throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
          }
          writer.beginObject()
          writer.name("productSimilarities")
          remoteProductSimilaritiesAdapter.toJson(writer, value_.productSimilarities)
          writer.endObject()
     }

     override fun toString(): String = buildString(59) {
          append("GeneratedJsonAdapter(").append("RemoteAlternativeProductsResponseData").append(')')
     }
}
