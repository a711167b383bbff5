/*
 * Converts RemoteProductQueryResponse.AttributeGroup to and from JSON. label and index are
 * required and non-null, while attributes is optional. fromJson collects the keys into locals in
 * any order and skips unknown ones. It checks the required fields only after the object closes.
 * toJson writes label, attributes and index in that order.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteProductQueryResponse_AttributeGroupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteProductQueryResponse.AttributeGroup>() {
  /**
   * Indices 0, 1 and 2 from selectName map to label, attributes and index in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label", "attributes", "index")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  private val nullableListOfAttributeAdapter:
      JsonAdapter<List<RemoteProductQueryResponse.Attribute>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteProductQueryResponse.Attribute::class.java), emptySet(), "attributes")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "index")

  /**
   * 63 is the exact length: 21 prefix characters, 41 for the dotted type name and one parenthesis.
   */
  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("RemoteProductQueryResponse.AttributeGroup")
      .append(')') }

  override fun fromJson(reader: JsonReader): RemoteProductQueryResponse.AttributeGroup {
    var label: String? = null
    var attributes: List<RemoteProductQueryResponse.Attribute>? = null
    var index: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit null throws here, and the error names both the property and the JSON
            // key.
            label = stringAdapter.fromJson(reader) ?: throw unexpectedNull("label", "label",
                reader)
            
        }
        1 -> {
            // No null check here: a null value and a missing attributes key both leave the group
            // with null attributes.
            attributes = nullableListOfAttributeAdapter.fromJson(reader)
            
        }
        2 -> {
            // Moshi's int adapter reads through nextInt, so a fractional or out-of-range number
            // such as 1.5 fails instead of being truncated.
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
    // A group without label or index throws missingProperty with the reader's path, so neither
    // field ever gets a default.
    return RemoteProductQueryResponse.AttributeGroup(
        label = label ?: throw missingProperty("label", "label", reader),
        attributes = attributes,
        index = index ?: throw missingProperty("index", "index", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteProductQueryResponse.AttributeGroup?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("attributes")
    nullableListOfAttributeAdapter.toJson(writer, value.attributes)
    writer.name("index")
    intAdapter.toJson(writer, value.index)
    writer.endObject()
  }
}
