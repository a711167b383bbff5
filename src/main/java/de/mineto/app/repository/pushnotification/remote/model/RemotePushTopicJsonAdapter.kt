/*
 * Converts RemotePushTopic to and from a JSON object of three strings and one boolean. fromJson
 * reads keys in any order, rejects an explicit null for any property and skips unknown keys. After
 * the closing brace it throws for any of the four that never appeared. toJson always writes all
 * four names in declaration order.
 */
package de.mineto.app.repository.pushnotification.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class RemotePushTopicJsonAdapter(moshi: Moshi) : JsonAdapter<RemotePushTopic>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description",
      "isSubscribed", "key")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Requested with Boolean::class.java, which in Kotlin is the primitive boolean class; the
   * nullable local in fromJson holds the value until its presence is checked.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isSubscribed")

  override fun toJson(writer: JsonWriter, value: RemotePushTopic?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("isSubscribed")
    booleanAdapter.toJson(writer, value.isSubscribed)
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RemotePushTopic {
    var title: String? = null
    var description: String? = null
    // A null in these locals means the key has not been seen yet; a JSON null never lands in them,
    // because the read fails on it first.
    var isSubscribed: Boolean? = null
    var key: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title",
              reader)
        }
        1 -> {
          description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("description",
              "description", reader)
        }
        2 -> {
          isSubscribed = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isSubscribed",
              "isSubscribed", reader)
        }
        3 -> {
          key = stringAdapter.fromJson(reader) ?: throw unexpectedNull("key", "key", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards a nested object or array whole, so an unknown key of any shape
          // leaves the reader at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"title":"t","description":"d","key":"k"} reaches here with isSubscribed still null
    // and throws missingProperty for it.
    return RemotePushTopic(
        title = title ?: throw missingProperty("title", "title", reader),
        description = description ?: throw missingProperty("description", "description", reader),
        isSubscribed = isSubscribed ?: throw missingProperty("isSubscribed", "isSubscribed",
            reader),
        key = key ?: throw missingProperty("key", "key", reader)
    )
  }

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("RemotePushTopic").append(')')
  }
}
