/*
 * Maps the pagination block of a receipt page to and from JSON: four integer keys, objectsPerPage,
 * currentPage, pageCount and objectCount, each required and non-null. fromJson reads them in any
 * order through one shared Int adapter, skips unknown keys and builds the result only once the
 * object is closed. Because of that order, a null value and a missing key are reported by separate
 * errors. The four numbers are not checked against each other, and toJson writes all four back in
 * a fixed key order.
 */
package de.mineto.app.repository.shop.purchases.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class RemoteCombinedEbonResponse_Data_EbonResponse_EbonPaginationResponseJsonAdapter(moshi:
    Moshi) :
    JsonAdapter<RemoteCombinedEbonResponse.Data.EbonResponse.EbonPaginationResponse>() {
  /**
   * Branch numbers in fromJson follow this order, so objectsPerPage is 0 and objectCount is 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("objectsPerPage", "currentPage",
      "pageCount", "objectCount")

  /**
   * This single Int adapter serves all four properties.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "objectsPerPage")

  /**
   * Capacity 89 is 21 for the prefix, 67 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(89) {
      append("GeneratedJsonAdapter(").append("RemoteCombinedEbonResponse.Data.EbonResponse.EbonPaginationResponse")
          .append(')')
    }

  override fun fromJson(reader: JsonReader): RemoteCombinedEbonResponse.Data.EbonResponse.EbonPaginationResponse {
    var objectsPerPage: Int? = null
    var currentPage: Int? = null
    var pageCount: Int? = null
    var objectCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null fails here with unexpectedNull, before any of the remaining keys are read.
          objectsPerPage = intAdapter.fromJson(reader) ?: throw unexpectedNull("objectsPerPage",
              "objectsPerPage", reader)
        }
        1 -> {
          currentPage = intAdapter.fromJson(reader) ?: throw unexpectedNull("currentPage",
              "currentPage", reader)
        }
        2 -> {
          pageCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("pageCount", "pageCount",
              reader)
        }
        3 -> {
          objectCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("objectCount",
              "objectCount", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // For example, "hasNext": true is skipped and leaves the result unchanged.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"objectsPerPage":20,"currentPage":1,"pageCount":3,"objectCount":45} yields
    // those four values unchanged. If "pageCount" is left out, missingProperty is thrown here.
    return RemoteCombinedEbonResponse.Data.EbonResponse.EbonPaginationResponse(
        objectsPerPage = objectsPerPage ?: throw missingProperty("objectsPerPage", "objectsPerPage", reader),
        currentPage = currentPage ?: throw missingProperty("currentPage", "currentPage", reader),
        pageCount = pageCount ?: throw missingProperty("pageCount", "pageCount", reader),
        objectCount = objectCount ?: throw missingProperty("objectCount", "objectCount", reader)
    )
  }

  /**
   * A null pagination object is rejected rather than written as a JSON null.
   */
  override fun toJson(writer: JsonWriter, value: RemoteCombinedEbonResponse.Data.EbonResponse.EbonPaginationResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("objectsPerPage")
    intAdapter.toJson(writer, value.objectsPerPage)
    writer.name("currentPage")
    intAdapter.toJson(writer, value.currentPage)
    writer.name("pageCount")
    intAdapter.toJson(writer, value.pageCount)
    writer.name("objectCount")
    intAdapter.toJson(writer, value.objectCount)
    writer.endObject()
  }
}
