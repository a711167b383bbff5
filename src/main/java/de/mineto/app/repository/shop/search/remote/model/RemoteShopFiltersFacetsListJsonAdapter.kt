/*
 * Converts RemoteShopFiltersFacetsList to and from JSON; all three fields are required, and
 * productCount travels under the key totalProductCount. fromJson reads both counts through a
 * primitive Int adapter and the facets through a list adapter that hands each element to the
 * RemoteFacet adapter, so one call decodes the full facet tree. Unknown keys are skipped, and
 * missing ones are reported after the object closes.
 */
package de.mineto.app.repository.shop.search.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** ADAPTER IMPLEMENTATION FOR RemoteShopFiltersFacetsList */
class RemoteShopFiltersFacetsListJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteShopFiltersFacetsList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("totalProductCount", "appliedFacetsCount", "facets")

  /**
   * Shared by both counts; a value that is not a whole number within Int range fails the read.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "productCount")

  private val listOfRemoteFacetAdapter: JsonAdapter<List<RemoteFacet>> = moshi.adapter(Types.newParameterizedType(List::class.java, RemoteFacet::class.java), emptySet(), "facets")

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): RemoteShopFiltersFacetsList {
    reader.beginObject()
    var productCount: Int? = null
    var appliedFacetsCount: Int? = null
    var facets: List<RemoteFacet>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error names both the property productCount and its JSON key totalProductCount.
        0 -> productCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productCount", "totalProductCount", reader)
        1 -> appliedFacetsCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appliedFacetsCount", "appliedFacetsCount", reader)
        2 -> facets = listOfRemoteFacetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("facets", "facets", reader)
        -1 -> {reader.skipName()
            reader.skipValue()}
      }
    }
    reader.endObject()
    // Checks run in declaration order, so an object lacking both counts reports totalProductCount
    // first.
    return RemoteShopFiltersFacetsList(
        productCount = productCount ?: throw Util.missingProperty("productCount", "totalProductCount", reader), 
        appliedFacetsCount = appliedFacetsCount ?: throw Util.missingProperty("appliedFacetsCount", "appliedFacetsCount", reader), 
        facets = facets ?: throw Util.missingProperty("facets", "facets", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteShopFiltersFacetsList?) {
    // Writing null directly throws; a caller must wrap this adapter with nullSafe to emit null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalProductCount")
    intAdapter.toJson(writer, value_.productCount)
    writer.name("appliedFacetsCount")
    intAdapter.toJson(writer, value_.appliedFacetsCount)
    writer.name("facets")
    listOfRemoteFacetAdapter.toJson(writer, value_.facets)
    writer.endObject()
  }

  /**
   * 49 is the exact length of the resulting text: 21 characters of prefix, 27 of type name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RemoteShopFiltersFacetsList").append(')')
    }
}
