/*
 * Reads and writes the "data" object of the add-to-favorites-list reply. That object holds one
 * required member, addLineItemToFavoriteList, which is decoded as a RemoteFavoriteProduct.
 * fromJson fails if that member is null or absent and ignores any other key. writeValue emits the
 * single key.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

/**
 * Moshi-style JsonAdapter for [RemoteAddToFavoritesListResponse.Data].
 *
 * Converts a RemoteAddToFavoritesListResponse.Data instance to/from JSON.
 */
class RemoteAddToFavoritesListResponse_DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteAddToFavoritesListResponse.Data>() {
  private val options: JsonReader.Options = JsonReader.Options.of("addLineItemToFavoriteList")

  private val remoteFavoriteProductAdapter: JsonAdapter<RemoteFavoriteProduct> =
      moshi.adapter(RemoteFavoriteProduct::class.java, emptySet(),
          "addLineItemToFavoriteList")

  override fun toJson(writer: JsonWriter, value: RemoteAddToFavoritesListResponse.Data?) {
    writeValue(writer, value)
  }

  override fun fromJson(reader: JsonReader): RemoteAddToFavoritesListResponse.Data {
    var addLineItemToFavoriteList: RemoteFavoriteProduct? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null result for a present key throws at once through unexpectedNull, before the rest
          // of the object is read.
          addLineItemToFavoriteList = remoteFavoriteProductAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("addLineItemToFavoriteList",
                  "addLineItemToFavoriteList", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared is reported only here, after endObject, through missingProperty.
    // For example, {"other":1} skips "other" and then throws.
    return RemoteAddToFavoritesListResponse.Data(
        addLineItemToFavoriteList = addLineItemToFavoriteList
            ?: throw Util.missingProperty("addLineItemToFavoriteList",
            "addLineItemToFavoriteList", reader)
    )
  }

  fun writeValue(writer: JsonWriter, value: RemoteAddToFavoritesListResponse.Data?) {
    // A null value throws NullPointerException; nothing is written for it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("addLineItemToFavoriteList")
    remoteFavoriteProductAdapter.toJson(writer, value.addLineItemToFavoriteList)
    writer.endObject()
  }

  override fun toString(): String {
    // The capacity of 59 equals the result's length: 21 for "GeneratedJsonAdapter(", 37 for
    // "RemoteAddToFavoritesListResponse.Data" and 1 for ')'.
    return buildString(59) {
      append("GeneratedJsonAdapter(").append("RemoteAddToFavoritesListResponse.Data")
          .append(')')
    }
  }
}
