/*
 * Maps the paging JSON object to RemoteShopQuaneNia with one shared Int adapter. The keys
 * "objectCount" and "objectsPerPage" fill totalObjectCount and objectCountPerPage, while the other
 * two keys match their property names. fromJson accepts keys in any order, ignores unknown ones
 * and requires all four integers.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteShopQuaneNiaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteShopQuaneNia>() {
  /**
   * The positions here match the when branches below: 0 is the total count, 1 is per page, 2 is
   * the current page and 3 is the page count.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("objectCount",
      "objectsPerPage", "currentPage", "pageCount")

  /**
   * A single Int adapter reads and writes all four counters.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "totalObjectCount")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteShopQuaneNia)"

  override fun fromJson(reader: JsonReader): RemoteShopQuaneNia {
    reader.beginObject()
    var totalObjectCount: Int? = null
    var objectCountPerPage: Int? = null
    var currentPage: Int? = null
    var pageCount: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Extra keys sent by the server are skipped without error.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A null "objectCount" throws immediately, and the error reports both the property name
          // and the JSON key.
          totalObjectCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalObjectCount",
              "objectCount", reader)
        }
        1 -> {
          objectCountPerPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("objectCountPerPage",
              "objectsPerPage", reader)
        }
        2 -> {
          currentPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentPage", "currentPage",
              reader)
        }
        3 -> {
          pageCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageCount", "pageCount", reader)
        }
      }
    }
    reader.endObject()
    // Any counter that never appeared throws here; for example, a payload without "pageCount"
    // fails even if the other three were read.
    return RemoteShopQuaneNia(
        totalObjectCount = totalObjectCount ?: throw Util.missingProperty("totalObjectCount", "objectCount",
            reader),
        objectCountPerPage = objectCountPerPage ?: throw Util.missingProperty("objectCountPerPage",
            "objectsPerPage", reader),
        currentPage = currentPage ?: throw Util.missingProperty("currentPage", "currentPage", reader),
        pageCount = pageCount ?: throw Util.missingProperty("pageCount", "pageCount", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteShopQuaneNia?) {
    if (value == null) {
      // Writing a null value is refused unless the adapter is wrapped with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Output uses the same wire keys that fromJson reads, so the encoded object can be decoded
    // again.
    writer.name("objectCount")
    intAdapter.toJson(writer, value.totalObjectCount)
    writer.name("objectsPerPage")
    intAdapter.toJson(writer, value.objectCountPerPage)
    writer.name("currentPage")
    intAdapter.toJson(writer, value.currentPage)
    writer.name("pageCount")
    intAdapter.toJson(writer, value.pageCount)
    writer.endObject()
  }
}
