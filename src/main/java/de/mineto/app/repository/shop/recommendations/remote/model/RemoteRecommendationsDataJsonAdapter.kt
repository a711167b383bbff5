/*
 * Converts RemoteRecommendationsData to and from JSON with Moshi and delegates the nested
 * productRecommendations object to an adapter obtained from the given Moshi. fromJson keeps the
 * one key it knows and skips all others. writeValue emits only that key.
 */
package de.mineto.app.repository.shop.recommendations.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RemoteRecommendationsDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteRecommendationsData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("productRecommendations")

  private val remoteProductRecommendationsAdapter: JsonAdapter<RemoteProductRecommendations> =
      moshi.adapter(RemoteProductRecommendations::class.java, emptySet(), "productRecommendations")

  override fun toJson(writer: JsonWriter, value: RemoteRecommendationsData?):
      Unit = writeValue(writer, value)

  override fun fromJson(reader: JsonReader): RemoteRecommendationsData? {
    var productRecommendations: RemoteProductRecommendations? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws immediately, and a repeated key keeps the last value.
        0 -> productRecommendations = remoteProductRecommendationsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("productRecommendations", "productRecommendations", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, missingProperty throws, so an empty object {} is rejected.
    return RemoteRecommendationsData(
        productRecommendations = productRecommendations ?: throw Util.missingProperty("productRecommendations",
            "productRecommendations", reader)
    )
  }

  /**
   * Throws on a null value instead of writing JSON null.
   */
  public fun writeValue(writer: JsonWriter, value: RemoteRecommendationsData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productRecommendations")
    remoteProductRecommendationsAdapter.toJson(writer, value.productRecommendations)
    writer.endObject()
  }

  /**
   * The capacity 47 is 21 for the prefix, 25 for the class name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("RemoteRecommendationsData").append(')')
  }
}
