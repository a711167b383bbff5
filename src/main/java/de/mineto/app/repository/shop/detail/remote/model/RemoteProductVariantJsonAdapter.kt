/*
 * Translates RemoteProductVariant to and from a JSON object in which "label", "selectedIndex" and
 * "variantOptions" are all required. fromJson collects keys in any order and skips unknown ones.
 * It rejects each field in two places: once when its value is an explicit null, and once after the
 * object ends if the key never appeared. toJson writes the three keys in a fixed order.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteProductVariantJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteProductVariant>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label",
      "selectedIndex",
      "variantOptions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "selectedIndex")

  private val listOfRemoteVariantOptionAdapter: JsonAdapter<List<RemoteVariantOption>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteVariantOption::class.java),
          emptySet(), "remoteVariantOptions")

  override fun fromJson(reader: JsonReader): RemoteProductVariant {
    var label: String? = null
    var selectedIndex: Int? = null
    var remoteVariantOptions: List<RemoteVariantOption>? = null

    // beginObject requires the next token to be an object, so an array or a string here fails
    // before any field is read.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        // A null selectedIndex does not fall back to zero; it is rejected like the other fields.
        1 -> selectedIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectedIndex",
            "selectedIndex", reader)
        2 ->
          remoteVariantOptions =
              listOfRemoteVariantOptionAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("remoteVariantOptions", "variantOptions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"label":"Size","variantOptions":[]}, label and the empty list are set but selectedIndex
    // is still null, so construction stops at its missingProperty check.
    return RemoteProductVariant(
        label = label ?: throw Util.missingProperty("label", "label", reader),
        selectedIndex = selectedIndex ?: throw Util.missingProperty("selectedIndex",
            "selectedIndex", reader),
        remoteVariantOptions = remoteVariantOptions ?: throw
        Util.missingProperty("remoteVariantOptions", "variantOptions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteProductVariant?) {
    // Writing null is refused; wrap this adapter with nullSafe() to emit JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("selectedIndex")
    intAdapter.toJson(writer, value.selectedIndex)
    writer.name("variantOptions")
    listOfRemoteVariantOptionAdapter.toJson(writer, value.remoteVariantOptions)
    writer.endObject()
  }

  override fun toString(): String =
      "GeneratedJsonAdapter(${"RemoteProductVariant"})"
}
