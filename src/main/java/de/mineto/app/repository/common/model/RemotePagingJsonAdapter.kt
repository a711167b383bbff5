/*
 * Converts RemotePaging to and from a JSON object using Moshi's streaming reader and writer.
 * fromJson accepts the four names in any order and keeps each value in a nullable local. It builds
 * the object only after the closing brace, so every field must appear exactly as named. toJson
 * writes the four names in a fixed order. One Int adapter, taken from the Moshi instance at
 * construction, handles all four fields.
 */
package de.mineto.app.repository.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class RemotePagingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemotePaging>() {
  /**
   * The indexes 0 to 3 that selectName returns follow this order and pick the branches in
   * fromJson, so reordering these strings means reordering those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("objectsPerPage", "currentPage",
      "pageCount", "objectCount")

  /**
   * A single Int adapter serves all four fields, not only objectsPerPage.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "objectsPerPage")

  override fun toString(): String = "GeneratedJsonAdapter(${"RemotePaging"})"

  override fun fromJson(reader: JsonReader): RemotePaging {
    var objectsPerPage: Int? = null
    var currentPage: Int? = null
    var pageCount: Int? = null
    var objectCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any field throws instead of being stored, and a repeated name overwrites
        // the earlier value.
        0 -> objectsPerPage = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("objectsPerPage", "objectsPerPage", reader)
        1 -> currentPage = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("currentPage", "currentPage", reader)
        2 -> pageCount = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("pageCount", "pageCount", reader)
        3 -> objectCount = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("objectCount", "objectCount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent field throws here, naming the first one missing in the order objectsPerPage,
    // currentPage, pageCount, objectCount; for example, an object with only objectsPerPage reports
    // currentPage.
    return RemotePaging(objectsPerPage = objectsPerPage ?: throw
        Util.missingProperty("objectsPerPage", "objectsPerPage", reader), currentPage =
        currentPage ?: throw Util.missingProperty("currentPage", "currentPage", reader),
        pageCount = pageCount ?: throw Util.missingProperty("pageCount", "pageCount", reader),
        objectCount = objectCount ?: throw Util.missingProperty("objectCount", "objectCount",
        reader))
  }

  override fun toJson(writer: JsonWriter, value_: RemotePaging?) {
    // Null input is rejected, so callers that must write null wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("objectsPerPage")
    intAdapter.toJson(writer, value_.objectsPerPage)
    writer.name("currentPage")
    intAdapter.toJson(writer, value_.currentPage)
    writer.name("pageCount")
    intAdapter.toJson(writer, value_.pageCount)
    writer.name("objectCount")
    intAdapter.toJson(writer, value_.objectCount)
    writer.endObject()
  }
}
