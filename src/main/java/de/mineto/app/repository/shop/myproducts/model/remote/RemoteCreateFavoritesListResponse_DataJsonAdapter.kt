/*
 * Reads and writes the "data" object of the create-favorites-list reply. Its single required
 * member, createFavoriteList, is decoded as a RemoteFavoriteProduct. Any other keys are skipped. A
 * null or absent createFavoriteList makes fromJson throw, so a returned Data always carries a
 * list.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

/**
 * Moshi-style JsonAdapter for [RemoteCreateFavoritesListResponse.Data].
 *
 * Converts a RemoteCreateFavoritesListResponse.Data instance to/from JSON.
 */
class RemoteCreateFavoritesListResponse_DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteCreateFavoritesListResponse.Data>() {
  /**
   * Only one name is matched, so selectName returns either 0 or -1 here.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("createFavoriteList")

  private val remoteFavoriteProductAdapter: JsonAdapter<RemoteFavoriteProduct> =
      moshi.adapter(RemoteFavoriteProduct::class.java, emptySet(), "createFavoriteList")

  override fun toJson(writer: JsonWriter, value: RemoteCreateFavoritesListResponse.Data?) {
    writeValue(writer, value)
  }

  override fun fromJson(reader: JsonReader): RemoteCreateFavoritesListResponse.Data {
    var createFavoriteList: RemoteFavoriteProduct? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null result from the delegate is rejected immediately through unexpectedNull, which
          // names createFavoriteList.
          createFavoriteList = remoteFavoriteProductAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("createFavoriteList", "createFavoriteList",
                  reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is detected only after the whole object is consumed. For example, {} reaches this
    // point with createFavoriteList still null and throws missingProperty.
    return RemoteCreateFavoritesListResponse.Data(
        createFavoriteList = createFavoriteList ?: throw
        Util.missingProperty("createFavoriteList", "createFavoriteList", reader)
    )
  }

  fun writeValue(writer: JsonWriter, value: RemoteCreateFavoritesListResponse.Data?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("createFavoriteList")
    remoteFavoriteProductAdapter.toJson(writer, value.createFavoriteList)
    writer.endObject()
  }

  override fun toString(): String {
    // 60 = 21 for "GeneratedJsonAdapter(" + 38 for "RemoteCreateFavoritesListResponse.Data" + 1
    // for ')'.
    return buildString(60) {
      append("GeneratedJsonAdapter(").append("RemoteCreateFavoritesListResponse.Data")
          .append(')')
    }
  }
}
