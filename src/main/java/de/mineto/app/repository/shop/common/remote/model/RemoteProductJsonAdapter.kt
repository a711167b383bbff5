/*
 * Maps the product JSON object to RemoteProduct and back with Moshi, handing each nested value to
 * an adapter resolved once in the constructor. fromJson reads keys in any order into locals, then
 * checks the required fields and constructs the object. toJson writes all eleven keys in a fixed
 * order. The JSON key imageURL is bound to the Kotlin property imageUrl, so both names appear in
 * its error messages.
 */
package de.mineto.app.repository.shop.common.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
class RemoteProductJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteProduct>() {
  /**
   * A key's position in this list is the index that fromJson's when branches on, from productId at
   * 0 to advertisement at 10. Keys not in the list yield -1 and are skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "title",
      "depositLabel", "imageURL", "attributes", "orderLimit", "categories", "detailsViewRequired",
      "articleId", "listing", "advertisement")

  /**
   * Shared by the four required string keys: productId, title, imageURL and articleId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "productId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "depositLabel")

  private val remoteProductAttributesAdapter: JsonAdapter<RemoteProductAttributes> =
      moshi.adapter<RemoteProductAttributes>(RemoteProductAttributes::class.java, emptySet(),
      "attributes")

  /**
   * The boxed Integer type, unlike a primitive int, lets orderLimit accept JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "orderLimit")

  /**
   * Built as a parameterized List<String> type so that Moshi resolves a collection adapter for
   * categories.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "categories")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "detailsViewRequired")

  private val remoteProductListingAdapter: JsonAdapter<RemoteProductListing> =
      moshi.adapter<RemoteProductListing>(RemoteProductListing::class.java, emptySet(), "listing")

  private val nullableRemoteAdvertisementAdapter: JsonAdapter<RemoteAdvertisement?> =
      moshi.adapter<RemoteAdvertisement?>(RemoteAdvertisement::class.java, emptySet(),
      "advertisement")

  /**
   * The required keys are productId, title, imageURL, attributes, detailsViewRequired, articleId
   * and listing. Each throws unexpectedNull on a JSON null and missingProperty when absent.
   * depositLabel, orderLimit, categories and advertisement default to null. Nested objects are
   * parsed by their own adapters while the reader sits on the value.
   */
  override fun fromJson(reader: JsonReader): RemoteProduct {
    reader.beginObject()
    var productId: String? = null
    var title: String? = null
    var depositLabel: String? = null
    var imageUrl: String? = null
    var attributes: RemoteProductAttributes? = null
    var orderLimit: Int? = null
    var categories: List<String>? = null
    var detailsViewRequired: Boolean? = null
    var articleId: String? = null
    var listing: RemoteProductListing? = null
    var advertisement: RemoteAdvertisement? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> productId = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("productId", "productId", reader)

        1 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
        2 -> depositLabel = nullableStringAdapter.fromJson(reader)
        // Errors pass the Kotlin name imageUrl first and the JSON name imageURL second.
        3 -> imageUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("imageUrl",
            "imageURL", reader)

        4 -> attributes = remoteProductAttributesAdapter.fromJson(reader) ?:
            throw unexpectedNull("attributes", "attributes", reader)

        5 -> orderLimit = nullableIntAdapter.fromJson(reader)
        6 -> categories = nullableListOfStringAdapter.fromJson(reader)
        // A JSON false is a valid value here; only null or absence fails.
        7 -> detailsViewRequired = booleanAdapter.fromJson(reader) ?:
            throw unexpectedNull("detailsViewRequired", "detailsViewRequired", reader)

        8 -> articleId = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("articleId", "articleId", reader)

        9 -> listing = remoteProductListingAdapter.fromJson(reader) ?:
            throw unexpectedNull("listing", "listing", reader)

        10 -> advertisement = nullableRemoteAdvertisementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required checks run only after endObject and in argument order. For example, an object
    // missing both title and listing reports title.
    return RemoteProduct(
        productId = productId ?: throw missingProperty("productId", "productId", reader),
        title = title ?: throw missingProperty("title", "title", reader),
        depositLabel = depositLabel,
        imageUrl = imageUrl ?: throw missingProperty("imageUrl", "imageURL", reader),
        attributes = attributes ?: throw missingProperty("attributes", "attributes", reader),
        orderLimit = orderLimit,
        categories = categories,
        detailsViewRequired = detailsViewRequired ?:
            throw missingProperty("detailsViewRequired", "detailsViewRequired", reader),
        articleId = articleId ?: throw missingProperty("articleId", "articleId", reader),
        listing = listing ?: throw missingProperty("listing", "listing", reader),
        advertisement = advertisement
    )
  }

  /**
   * The nullable fields are written too, with null passed to their adapters. A null RemoteProduct
   * itself throws unless nullSafe() wraps the adapter.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteProduct?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("depositLabel")
    nullableStringAdapter.toJson(writer, value_.depositLabel)
    writer.name("imageURL")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("attributes")
    remoteProductAttributesAdapter.toJson(writer, value_.attributes)
    writer.name("orderLimit")
    nullableIntAdapter.toJson(writer, value_.orderLimit)
    writer.name("categories")
    nullableListOfStringAdapter.toJson(writer, value_.categories)
    writer.name("detailsViewRequired")
    booleanAdapter.toJson(writer, value_.detailsViewRequired)
    writer.name("articleId")
    stringAdapter.toJson(writer, value_.articleId)
    writer.name("listing")
    remoteProductListingAdapter.toJson(writer, value_.listing)
    writer.name("advertisement")
    nullableRemoteAdvertisementAdapter.toJson(writer, value_.advertisement)
    writer.endObject()
  }

  /**
   * 35 = 21 for the prefix + 13 for RemoteProduct + 1 for the parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("RemoteProduct").append(')') }
}
