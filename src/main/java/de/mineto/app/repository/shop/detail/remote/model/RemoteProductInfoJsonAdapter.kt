/*
 * Converts RemoteProductInfo to and from a JSON object with the keys "title", "infoItems" and
 * "nutritionTables", handing each list to an element adapter obtained from the supplied Moshi.
 * fromJson reads keys in any order into local variables and builds the object only after the
 * closing brace is consumed. toJson always writes all three keys in that fixed order.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteProductInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteProductInfo>() {
  /**
   * Each key's position here is the index selectName returns below, so reordering this list means
   * renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title",
      "infoItems",
      "nutritionTables")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableListOfRemoteProductInfoItemAdapter:
      JsonAdapter<List<RemoteProductInfoItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteProductInfoItem::class.java), emptySet(), "remoteInfoItems")

  private val nullableListOfRemoteProductNutritionTableAdapter:
      JsonAdapter<List<RemoteProductNutritionTable>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteProductNutritionTable::class.java),
          emptySet(), "remoteNutritionTables")

  override fun fromJson(reader: JsonReader): RemoteProductInfo {
    var title: String? = null
    var remoteInfoItems: List<RemoteProductInfoItem>? = null
    var remoteNutritionTables: List<RemoteProductNutritionTable>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // For input {"title":"Milk","extra":1}, "title" matches index 0, "extra" yields -1 and is
      // skipped, and both lists stay null; a repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 ->
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        1 -> remoteInfoItems = nullableListOfRemoteProductInfoItemAdapter.fromJson(reader)
        2 ->
          remoteNutritionTables =
              nullableListOfRemoteProductNutritionTableAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only title is required here: a missing title fails at this point, an explicit null title
    // fails inside the loop, and absent or null lists stay null.
    return RemoteProductInfo(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        remoteInfoItems = remoteInfoItems,
        remoteNutritionTables = remoteNutritionTables
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteProductInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("infoItems")
    nullableListOfRemoteProductInfoItemAdapter.toJson(writer, value.remoteInfoItems)
    writer.name("nutritionTables")
    nullableListOfRemoteProductNutritionTableAdapter.toJson(writer,
        value.remoteNutritionTables)
    writer.endObject()
  }

  override fun toString(): String =
      "GeneratedJsonAdapter(${"RemoteProductInfo"})"
}
