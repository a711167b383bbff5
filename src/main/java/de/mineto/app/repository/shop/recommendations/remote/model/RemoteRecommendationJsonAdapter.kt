/*
 * Reads and writes RemoteRecommendation with Moshi's streaming API. The constructor takes one
 * delegate adapter per property type from the given Moshi, and every read and write passes through
 * those delegates. fromJson gathers values into locals while scanning keys in any order, then
 * builds the data class after the object closes, rejecting required fields that were null or
 * absent. toJson forwards to writeValue, which always emits the ten keys in a fixed order.
 */
package de.mineto.app.repository.shop.recommendations.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.mineto.app.repository.shop.common.remote.model.RemoteProductAttributes

public class RemoteRecommendationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteRecommendation>() {
  /**
   * selectName returns a position in this list, so this order must stay in step with branches 0 to
   * 9 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "title", "depositLabel", "imageURL",
      "attributes", "orderLimit", "categories", "detailsViewRequired", "articleId", "listing")

  /**
   * One instance serves productId, title, imageURL and articleId, although the label argument
   * names only the first of them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "depositLabel")

  private val remoteProductAttributesAdapter: JsonAdapter<RemoteProductAttributes> =
      moshi.adapter(RemoteProductAttributes::class.java, emptySet(), "attributes")

  /**
   * javaObjectType asks for the boxed Integer type so the property can hold null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "orderLimit")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "categories")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "detailsViewRequired")

  private val nullableRemoteListingAdapter: JsonAdapter<RemoteListing?> =
      moshi.adapter(RemoteListing::class.java, emptySet(), "listing")

  override fun toJson(writer: JsonWriter, value: RemoteRecommendation?):
      Unit = writeValue(writer, value)

  override fun fromJson(reader: JsonReader): RemoteRecommendation? {
    var productId: String? = null
    var title: String? = null
    var depositLabel: String? = null
    var imageURL: String? = null
    var attributes: RemoteProductAttributes? = null
    var orderLimit: Int? = null
    var categories: List<String>? = null
    var detailsViewRequired: Boolean? = null
    var articleId: String? = null
    var listing: RemoteListing? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field throws at once. A repeated key overwrites the earlier
        // value, so the last occurrence wins.
        0 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "productId", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        // Optional field: a missing key and an explicit null both leave depositLabel null without
        // error, and a later null overwrites an earlier value.
        2 -> depositLabel = nullableStringAdapter.fromJson(reader)
        3 -> imageURL = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageURL", "imageURL", reader)
        4 -> attributes = remoteProductAttributesAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("attributes", "attributes", reader)

        5 -> orderLimit = nullableIntAdapter.fromJson(reader)
        6 -> categories = nullableListOfStringAdapter.fromJson(reader)
        7 -> detailsViewRequired = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("detailsViewRequired", "detailsViewRequired", reader)

        8 -> articleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleId", "articleId", reader)
        9 -> listing = nullableRemoteListingAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognised keys are consumed along with their values, so extra server fields are
          // ignored.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader sits just after this object for the caller.
    reader.endObject()
    // Required fields that are still null here were never sent, so missingProperty throws. For
    // example, an object with only productId and title fails on imageURL.
    return RemoteRecommendation(
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        depositLabel = depositLabel,
        imageURL = imageURL ?: throw Util.missingProperty("imageURL", "imageURL", reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
        orderLimit = orderLimit,
        categories = categories,
        detailsViewRequired = detailsViewRequired ?: throw Util.missingProperty("detailsViewRequired",
            "detailsViewRequired", reader),
        articleId = articleId ?: throw Util.missingProperty("articleId", "articleId", reader),
        listing = listing
    )
  }

  public fun writeValue(writer: JsonWriter, value: RemoteRecommendation?) {
    // Null is refused here. Callers that need null written must use the nullSafe wrapper named in
    // the message.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, value.productId)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("depositLabel")
    // Nullable properties are handed to their adapters even when null. Whether the key then
    // appears depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.depositLabel)
    writer.name("imageURL")
    stringAdapter.toJson(writer, value.imageURL)
    writer.name("attributes")
    remoteProductAttributesAdapter.toJson(writer, value.attributes)
    writer.name("orderLimit")
    nullableIntAdapter.toJson(writer, value.orderLimit)
    writer.name("categories")
    nullableListOfStringAdapter.toJson(writer, value.categories)
    writer.name("detailsViewRequired")
    booleanAdapter.toJson(writer, value.detailsViewRequired)
    writer.name("articleId")
    stringAdapter.toJson(writer, value.articleId)
    writer.name("listing")
    nullableRemoteListingAdapter.toJson(writer, value.listing)
    writer.endObject()
  }

  /**
   * The capacity 42 is the exact result length: 21 for the prefix, 20 for the class name and 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RemoteRecommendation").append(')')
  }
}
