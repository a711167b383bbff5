/*
 * Maps RemoteProductNutritionTable to a JSON object whose "title" string and "nutritionInfo" array
 * are both required. Array elements are read through the Moshi adapter for
 * RemoteProductNutritionInfo, so each row must itself carry a non-null "value".
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteProductNutritionTableJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteProductNutritionTable>() {
  /**
   * Index 0 is "title" and index 1 is "nutritionInfo"; the when branches in fromJson depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "nutritionInfo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val listOfRemoteProductNutritionInfoAdapter:
      JsonAdapter<List<RemoteProductNutritionInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          RemoteProductNutritionInfo::class.java), emptySet(), "remoteNutritionInfo")

  override fun fromJson(reader: JsonReader): RemoteProductNutritionTable {
    var title: String? = null
    var remoteNutritionInfo: List<RemoteProductNutritionInfo>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title",
            reader)
        // The JSON key is "nutritionInfo" but the Kotlin property is remoteNutritionInfo, which is
        // why the error calls pass both names.
        1 ->
          remoteNutritionInfo =
              listOfRemoteProductNutritionInfoAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("remoteNutritionInfo", "nutritionInfo", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"title":"Per 100 g"} the loop ends with remoteNutritionInfo still null, so
    // missingProperty fails here; an empty array [] is accepted and yields an empty list.
    return RemoteProductNutritionTable(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        remoteNutritionInfo = remoteNutritionInfo ?: throw
        Util.missingProperty("remoteNutritionInfo", "nutritionInfo", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteProductNutritionTable?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("nutritionInfo")
    // Writes the Kotlin property under its JSON name, so the output reads back through fromJson.
    listOfRemoteProductNutritionInfoAdapter.toJson(writer,
        value.remoteNutritionInfo)
    writer.endObject()
  }

  override fun toString(): String =
      "GeneratedJsonAdapter(${"RemoteProductNutritionTable"})"
}
