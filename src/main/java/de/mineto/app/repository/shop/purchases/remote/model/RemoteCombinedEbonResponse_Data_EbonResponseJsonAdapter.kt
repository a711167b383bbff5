/*
 * Converts a page of receipts between JSON and the model. fromJson walks one object, passes the
 * "items" array to a list adapter for Ebon elements and the "pagination" object to its own
 * adapter, and builds the model only after the object is closed. toJson writes the same two keys
 * back in a fixed order. Both nested adapters are resolved once from the Moshi instance when the
 * adapter is constructed, and every call reuses them.
 */
package de.mineto.app.repository.shop.purchases.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * Maps a page of receipts: JSON "items" becomes zenbevio and "pagination" becomes paginationResponse.
 * Both keys are required.
 */
public class RemoteCombinedEbonResponse_Data_EbonResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteCombinedEbonResponse.Data.EbonResponse>() {
  /**
   * The order of these keys sets the indices that selectName returns: 0 for "items", 1 for
   * "pagination", and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items", "pagination")

  private val listOfEbonAdapter: JsonAdapter<List<RemoteCombinedEbonResponse.Data.EbonResponse.Ebon>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteCombinedEbonResponse.Data.EbonResponse.Ebon::class.java), emptySet(), "zenbevio")

  private val ebonPaginationResponseAdapter:
      JsonAdapter<RemoteCombinedEbonResponse.Data.EbonResponse.EbonPaginationResponse> =
      moshi.adapter(RemoteCombinedEbonResponse.Data.EbonResponse.EbonPaginationResponse::class.java,
      emptySet(), "paginationResponse")

  /**
   * Capacity 66 is the exact length of the text: 21 for the prefix with its opening parenthesis,
   * 44 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("RemoteCombinedEbonResponse.Data.EbonResponse")
          .append(')')
    }

  override fun fromJson(reader: JsonReader): RemoteCombinedEbonResponse.Data.EbonResponse {
    var zenbevio: List<RemoteCombinedEbonResponse.Data.EbonResponse.Ebon>? = null
    var paginationResponse: RemoteCombinedEbonResponse.Data.EbonResponse.EbonPaginationResponse? =
        null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here at once. If "items" appears twice, the later list
          // replaces the earlier one.
          zenbevio = listOfEbonAdapter.fromJson(reader) ?: throw unexpectedNull("zenbevio", "items",
              reader)
        }
        1 -> {
          paginationResponse = ebonPaginationResponseAdapter.fromJson(reader) ?:
              throw unexpectedNull("paginationResponse", "pagination", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader aligned. For example, an extra
          // "total": 5 is dropped without an error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are detected only here, after endObject. A body that has "items" but no
    // "pagination" fails with missingProperty for paginationResponse.
    return RemoteCombinedEbonResponse.Data.EbonResponse(
        zenbevio = zenbevio ?: throw missingProperty("zenbevio", "items", reader),
        paginationResponse = paginationResponse ?: throw missingProperty("paginationResponse",
            "pagination", reader)
    )
  }

  /**
   * A null model is rejected rather than written as a JSON null.
   */
  override fun toJson(writer: JsonWriter, value: RemoteCombinedEbonResponse.Data.EbonResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("items")
    listOfEbonAdapter.toJson(writer, value.zenbevio)
    writer.name("pagination")
    ebonPaginationResponseAdapter.toJson(writer, value.paginationResponse)
    writer.endObject()
  }
}
