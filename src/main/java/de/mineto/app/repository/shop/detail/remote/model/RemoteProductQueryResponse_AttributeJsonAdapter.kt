/*
 * Converts RemoteProductQueryResponse.Attribute to and from JSON. Five keys are read, in any
 * order, into nullable locals. name, showLabel, value and index must be present and non-null,
 * while label may be null or absent. The non-null String adapter serves both name and value, so
 * one adapter instance covers two fields.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteProductQueryResponse_AttributeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteProductQueryResponse.Attribute>() {
  /**
   * selectName returns 0 to 4 in this order: name, label, showLabel, value, index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "label", "showLabel",
      "value", "index")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Same String type as stringAdapter but typed nullable, so label can be null without a check.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "showLabel")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "index")

  /**
   * 58 is the exact length: 21 prefix characters, 36 for the dotted type name and one parenthesis.
   */
  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("RemoteProductQueryResponse.Attribute").append(')') }

  override fun fromJson(reader: JsonReader): RemoteProductQueryResponse.Attribute {
    var name: String? = null
    var label: String? = null
    var showLabel: Boolean? = null
    var value__: String? = null
    var index: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
            
        }
        1 -> {
            label = nullableStringAdapter.fromJson(reader)
            
        }
        2 -> {
            // Only JSON true or false is accepted. A quoted string such as "true" makes the
            // boolean adapter throw.
            showLabel = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("showLabel",
                "showLabel", reader)
            
        }
        3 -> {
            // The error reports value__ as the property and value as the JSON key, so messages
            // show both the local name and the wire name.
            value__ = stringAdapter.fromJson(reader) ?: throw unexpectedNull("value__", "value",
                reader)
            
        }
        4 -> {
            index = intAdapter.fromJson(reader) ?: throw unexpectedNull("index", "index", reader)
            
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // label passes through as read, so a missing label key and an explicit null give the same
    // result.
    return RemoteProductQueryResponse.Attribute(
        name = name ?: throw missingProperty("name", "name", reader),
        label = label,
        showLabel = showLabel ?: throw missingProperty("showLabel", "showLabel", reader),
        value = value__ ?: throw missingProperty("value__", "value", reader),
        index = index ?: throw missingProperty("index", "index", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteProductQueryResponse.Attribute?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value.label)
    writer.name("showLabel")
    booleanAdapter.toJson(writer, value.showLabel)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.name("index")
    intAdapter.toJson(writer, value.index)
    writer.endObject()
  }
}
