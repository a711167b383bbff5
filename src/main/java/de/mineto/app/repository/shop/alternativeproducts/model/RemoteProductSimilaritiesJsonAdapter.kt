/*
 * Reads and writes RemoteProductSimilarities as a JSON object holding one required key,
 * "similarities", which is a list of RemoteSimilarity. fromJson delegates the list to a
 * parameterized List adapter from the Moshi instance, which in turn parses each element, and skips
 * other keys; toJson writes the list back under the same key.
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteProductSimilaritiesJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteProductSimilarities>() {
     private val options: JsonReader.Options = JsonReader.Options.of("similarities")

     private val listOfRemoteSimilarityAdapter: JsonAdapter<List<RemoteSimilarity>> =
         moshi.adapter(Types.newParameterizedType(List::class.java, RemoteSimilarity::class.java),
             emptySet(), "similarities")

     override fun fromJson(reader: JsonReader): RemoteProductSimilarities {
          var similarities: List<RemoteSimilarity>? = null
          reader.beginObject()
          while (reader.hasNext()) {
               when (reader.selectName(options)) {
                    // A JSON null fails here. An empty array is accepted and gives an empty list,
                    // since no size is checked.
                    0 -> similarities =
                        listOfRemoteSimilarityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("similarities",
                            "similarities", reader)
                    -1 -> {
                         // Skipping the name and then the value keeps the reader on the next key.
                         reader.skipName()
                         reader.skipValue()
                    }
               }
          }
          reader.endObject()
          return RemoteProductSimilarities(
              similarities = similarities ?: throw Util.missingProperty("similarities", "similarities",
                  reader)
          )
     }

     override fun toJson(writer: JsonWriter, value_: RemoteProductSimilarities?) {
          if (value_ == null) {
               throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
          }
          writer.beginObject()
          writer.name("similarities")
          listOfRemoteSimilarityAdapter.toJson(writer, value_.similarities)
          writer.endObject()
     }

     override fun toString(): String = buildString(47) {
          append("GeneratedJsonAdapter(").append("RemoteProductSimilarities").append(')')
     }
}
