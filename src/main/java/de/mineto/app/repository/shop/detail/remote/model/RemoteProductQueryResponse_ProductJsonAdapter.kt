/*
 * Converts the Product object of a product query response between JSON and Kotlin. fromJson
 * streams the object's members and routes each known name to a delegate adapter; each delegate is
 * fetched once from the Moshi instance when this adapter is built. A Product is built only after
 * all seven required members (productId, title, imageURL, attributes, detailsViewRequired,
 * articleId, qsCertificationMark) are present and non-null. Unknown members are skipped, so extra
 * fields from the server do not break parsing. toJson writes all 23 members in one fixed order
 * through the same delegates, and nested types are handled by whatever adapters Moshi supplies for
 * them.
 */
package de.mineto.app.repository.shop.detail.remote.model

import de.mineto.app.repository.shop.common.remote.model.RemoteProductAttributes
import de.mineto.app.repository.shop.detail.remote.model.RemoteProductQueryResponse.AttributeGroup
import de.mineto.app.repository.shop.detail.remote.model.RemoteProductQueryResponse.HazardsAndWarnings
import de.mineto.app.repository.shop.detail.remote.model.RemoteProductQueryResponse.NutritionFacts
import de.mineto.app.repository.shop.detail.remote.model.RemoteProductQueryResponse.Product
import de.mineto.app.repository.shop.detail.remote.model.RemoteProductQueryResponse.ProductListing
import de.mineto.app.repository.shop.detail.remote.model.RemoteProductQueryResponse.ProductRelationships
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteProductQueryResponse_ProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Product>() {
  /**
   * Names are matched by position: selectName returns the index of the matched string, and the
   * when branches in fromJson depend on this exact order. Inserting or reordering a name here
   * means renumbering every later branch; for example, "listing" must stay at index 9 to reach
   * branch 9.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId",
      "title",
      "depositLabel",
      "imageURL",
      "attributes",
      "orderLimit",
      "categories",
      "detailsViewRequired",
      "articleId",
      "listing",
      "additionalImageURLs",
      "description",
      "qsCertificationMark",
      "brand",
      "nutritionFacts",
      "allergenStatement",
      "ingredientStatement",
      "hazardsAndWarnings",
      "imageDeliveryScopeHint",
      "relationships",
      "attributeGroups",
      "nutriScore",
      "regulatedProductName")

  /**
   * One delegate serves all four required string members: productId, title, imageURL and
   * articleId. Whether a member is required is enforced by the null checks in fromJson, not by
   * this adapter.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "productId")

  /**
   * Shared by the eight optional string members, whose null results are stored as they are.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "depositLabel")

  private val remoteProductAttributesAdapter: JsonAdapter<RemoteProductAttributes> =
      moshi.adapter(RemoteProductAttributes::class.java, emptySet(), "attributes")

  /**
   * Uses the boxed Integer type so that orderLimit can be held as null, rather than a primitive
   * default, when it is absent or null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "orderLimit")

  /**
   * Reused for both categories and additionalImageURLs, since both have the type List<String>?.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "categories")

  /**
   * Serves both required flags, detailsViewRequired and qsCertificationMark.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "detailsViewRequired")

  private val nullableProductListingAdapter: JsonAdapter<ProductListing?> =
      moshi.adapter(ProductListing::class.java, emptySet(), "listing")

  private val nullableListOfNutritionFactsAdapter: JsonAdapter<List<NutritionFacts>?> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java, NutritionFacts::class.java),
          emptySet(), "nutritionFacts")

  private val nullableHazardsAndWarningsAdapter: JsonAdapter<HazardsAndWarnings?> =
      moshi.adapter(HazardsAndWarnings::class.java, emptySet(), "hazardsAndWarnings")

  private val nullableProductRelationshipsAdapter: JsonAdapter<ProductRelationships?> =
      moshi.adapter(ProductRelationships::class.java, emptySet(), "relationships")

  private val nullableListOfAttributeGroupAdapter: JsonAdapter<List<AttributeGroup>?> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java, AttributeGroup::class.java),
          emptySet(), "attributeGroups")

  override fun toString(): String {
    return "GeneratedJsonAdapter(RemoteProductQueryResponse.Product)"
  }

  /**
   * Reads one JSON object and returns a Product, or throws on the first required member that is
   * null or missing. A repeated name simply overwrites the earlier value, because each branch
   * reassigns its local.
   */
  override fun fromJson(reader: JsonReader): Product {
    reader.beginObject()
    // Every local starts as null, so after the loop a null means the member was never seen or was
    // an optional null.
    var productId: String? = null
    var title: String? = null
    var depositLabel: String? = null
    var imageURL: String? = null
    var attributes: RemoteProductAttributes? = null
    var orderLimit: Int? = null
    var categories: List<String>? = null
    var detailsViewRequired: Boolean? = null
    var articleId: String? = null
    var listing: ProductListing? = null
    var additionalImageURLs: List<String>? = null
    var description: String? = null
    var qsCertificationMark: Boolean? = null
    var brand: String? = null
    var nutritionFacts: List<NutritionFacts>? = null
    var allergenStatement: String? = null
    var ingredientStatement: String? = null
    var hazardsAndWarnings: HazardsAndWarnings? = null
    var imageDeliveryScopeHint: String? = null
    var relationships: ProductRelationships? = null
    var attributeGroups: List<AttributeGroup>? = null
    var nutriScore: String? = null
    var regulatedProductName: String? = null
    while (reader.hasNext()) {
      // A result of -1 means the name is not in options; any other result is that name's index.
      when (reader.selectName(options)) {
        0 -> {
          productId = stringAdapter.fromJson(reader)
          // A required member given an explicit JSON null fails here at once. unexpectedNull names
          // the member and includes the reader's path, and the rest of the object is not read.
          if (productId == null) {
            throw Util.unexpectedNull("productId", "productId", reader)
          }
        }
        1 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        2 -> {
          // Optional members accept null and stay null when absent, so afterwards an absent member
          // cannot be told apart from an explicit null.
          depositLabel = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          imageURL = stringAdapter.fromJson(reader)
          if (imageURL == null) {
            throw Util.unexpectedNull("imageURL", "imageURL", reader)
          }
        }
        4 -> {
          attributes = remoteProductAttributesAdapter.fromJson(reader)
          if (attributes == null) {
            throw Util.unexpectedNull("attributes", "attributes", reader)
          }
        }
        5 -> {
          orderLimit = nullableIntAdapter.fromJson(reader)
        }
        6 -> {
          categories = nullableListOfStringAdapter.fromJson(reader)
        }
        7 -> {
          // The required boolean is null-checked the same way as the required strings.
          detailsViewRequired = booleanAdapter.fromJson(reader)
          if (detailsViewRequired == null) {
            throw Util.unexpectedNull("detailsViewRequired", "detailsViewRequired",
                reader)
          }
        }
        8 -> {
          articleId = stringAdapter.fromJson(reader)
          if (articleId == null) {
            throw Util.unexpectedNull("articleId", "articleId", reader)
          }
        }
        9 -> {
          // The nested listing object is parsed by Moshi's adapter for ProductListing and may be
          // null.
          listing = nullableProductListingAdapter.fromJson(reader)
        }
        10 -> {
          additionalImageURLs = nullableListOfStringAdapter.fromJson(reader)
        }
        11 -> {
          description = nullableStringAdapter.fromJson(reader)
        }
        12 -> {
          qsCertificationMark = booleanAdapter.fromJson(reader)
          if (qsCertificationMark == null) {
            throw Util.unexpectedNull("qsCertificationMark", "qsCertificationMark",
                reader)
          }
        }
        13 -> {
          brand = nullableStringAdapter.fromJson(reader)
        }
        14 -> {
          nutritionFacts = nullableListOfNutritionFactsAdapter.fromJson(reader)
        }
        15 -> {
          allergenStatement = nullableStringAdapter.fromJson(reader)
        }
        16 -> {
          ingredientStatement = nullableStringAdapter.fromJson(reader)
        }
        17 -> {
          hazardsAndWarnings = nullableHazardsAndWarningsAdapter.fromJson(reader)
        }
        18 -> {
          imageDeliveryScopeHint = nullableStringAdapter.fromJson(reader)
        }
        19 -> {
          relationships = nullableProductRelationshipsAdapter.fromJson(reader)
        }
        20 -> {
          attributeGroups = nullableListOfAttributeGroupAdapter.fromJson(reader)
        }
        21 -> {
          nutriScore = nullableStringAdapter.fromJson(reader)
        }
        22 -> {
          regulatedProductName = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue must follow skipName; otherwise the unread value would be taken as the next
          // name on the next loop pass.
          reader.skipValue()
        }
      }
    }
    // This consumes the closing brace, and only after it are required members checked for absence.
    reader.endObject()
    // The checks run in this fixed order, so only the first missing member is reported. For
    // example, {"productId":"p1","title":"t"} passes the loop but throws missingProperty for
    // imageURL.
    if (productId == null) {
      throw Util.missingProperty("productId", "productId", reader)
    }
    if (title == null) {
      throw Util.missingProperty("title", "title", reader)
    }
    if (imageURL == null) {
      throw Util.missingProperty("imageURL", "imageURL", reader)
    }
    if (attributes == null) {
      throw Util.missingProperty("attributes", "attributes", reader)
    }
    if (detailsViewRequired == null) {
      throw Util.missingProperty("detailsViewRequired", "detailsViewRequired", reader)
    }
    if (articleId == null) {
      throw Util.missingProperty("articleId", "articleId", reader)
    }
    if (qsCertificationMark == null) {
      throw Util.missingProperty("qsCertificationMark", "qsCertificationMark", reader)
    }
    // By this point the seven required locals are smart-cast to non-null, which lets them go
    // straight into the non-null constructor parameters.
    return Product(
        productId = productId,
        title = title,
        depositLabel = depositLabel,
        imageURL = imageURL,
        attributes = attributes,
        orderLimit = orderLimit,
        categories = categories,
        detailsViewRequired = detailsViewRequired,
        articleId = articleId,
        listing = listing,
        additionalImageURLs = additionalImageURLs,
        description = description,
        qsCertificationMark = qsCertificationMark,
        brand = brand,
        nutritionFacts = nutritionFacts,
        allergenStatement = allergenStatement,
        ingredientStatement = ingredientStatement,
        hazardsAndWarnings = hazardsAndWarnings,
        imageDeliveryScopeHint = imageDeliveryScopeHint,
        relationships = relationships,
        attributeGroups = attributeGroups,
        nutriScore = nutriScore,
        regulatedProductName = regulatedProductName
    )
  }

  /**
   * Rejects a null Product outright; callers that need to write null must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: Product?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All 23 names are written in the options order, even when an optional value is null. Whether
    // those nulls appear in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("depositLabel")
    nullableStringAdapter.toJson(writer, value_.depositLabel)
    writer.name("imageURL")
    stringAdapter.toJson(writer, value_.imageURL)
    writer.name("attributes")
    // The attributes object is written through the same delegate that reads it, so both directions
    // share its format.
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
    nullableProductListingAdapter.toJson(writer, value_.listing)
    writer.name("additionalImageURLs")
    nullableListOfStringAdapter.toJson(writer, value_.additionalImageURLs)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("qsCertificationMark")
    booleanAdapter.toJson(writer, value_.qsCertificationMark)
    writer.name("brand")
    nullableStringAdapter.toJson(writer, value_.brand)
    writer.name("nutritionFacts")
    nullableListOfNutritionFactsAdapter.toJson(writer, value_.nutritionFacts)
    writer.name("allergenStatement")
    nullableStringAdapter.toJson(writer, value_.allergenStatement)
    writer.name("ingredientStatement")
    nullableStringAdapter.toJson(writer, value_.ingredientStatement)
    writer.name("hazardsAndWarnings")
    nullableHazardsAndWarningsAdapter.toJson(writer, value_.hazardsAndWarnings)
    writer.name("imageDeliveryScopeHint")
    nullableStringAdapter.toJson(writer, value_.imageDeliveryScopeHint)
    writer.name("relationships")
    nullableProductRelationshipsAdapter.toJson(writer, value_.relationships)
    writer.name("attributeGroups")
    nullableListOfAttributeGroupAdapter.toJson(writer, value_.attributeGroups)
    writer.name("nutriScore")
    nullableStringAdapter.toJson(writer, value_.nutriScore)
    writer.name("regulatedProductName")
    nullableStringAdapter.toJson(writer, value_.regulatedProductName)
    writer.endObject()
  }
}
